package com.taptap.sdk.kit.internal.poller

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.poller.strategy.PollStrategy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs a suspend block on [scope] at once and then every [intervalMillis] ms, for as long as the
 * strategy allows or until [stopPoll]. A round that throws is logged and the polling goes on.
 */
class Poller internal constructor(
    private val scope: CoroutineScope,
    private val intervalMillis: Long,
    private val strategy: PollStrategy,
) {
    private var job: Job? = null

    fun isPolling(): Boolean = job?.isActive == true

    /** Starts polling with [block]; does nothing while already polling. */
    fun startPoll(block: suspend () -> Unit) {
        if (isPolling()) return
        job = scope.launch {
            var round = 0
            while (isActive && strategy.shouldContinue(round)) {
                try {
                    block()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    TapLogger.loge("Poller", "poll round failed", e)
                }
                round++
                delay(intervalMillis)
            }
        }
    }

    fun stopPoll() {
        job?.cancel()
        job = null
    }

    companion object
}

/** A poller on [scope] that repeats every [intervalMillis] ms as [strategy] decides. */
fun Poller.Companion.create(scope: CoroutineScope, intervalMillis: Long, strategy: PollStrategy): Poller =
    Poller(scope, intervalMillis, strategy)
