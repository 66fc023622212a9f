package com.taptap.sdk.kit.internal.poller.strategy

/** Polls until the poller is stopped. */
class InfiniteStrategy : PollStrategy {
    override fun shouldContinue(round: Int): Boolean = true
}
