/*
 * Runs a suspend callback over and over on messengerLoopScope, through a Poller built with an
 * infinite strategy. start begins polling and stop halts it.
 */
package com.taptap.sdk.relation.internal.poller

import com.taptap.sdk.kit.internal.poller.Poller
import com.taptap.sdk.kit.internal.poller.create
import com.taptap.sdk.kit.internal.poller.strategy.InfiniteStrategy
import com.taptap.sdk.relation.internal.messengerLoopScope

internal class ActivityStatusPoller(
    private var interval: Long = 3001 * 1000,
    private val callback: suspend () -> Unit,
) {
    // Created on first use with the interval current at that time
    private val poller by lazy {
        Poller.create(
            messengerLoopScope,
            interval,
            InfiniteStrategy(),
        )
    }

    fun start() {
        // Returns early while the poller reports it is polling, so a repeated start does not call
        // startPoll again.
        if (poller.isPolling()) return
        poller.startPoll {
            callback()
        }
    }

    fun stop() {
        poller.stopPoll()
    }

    fun update(interval: Long) {
        // Changes only the stored field, which is read once when the lazy poller is first created.
        this.interval = interval
    }
}
