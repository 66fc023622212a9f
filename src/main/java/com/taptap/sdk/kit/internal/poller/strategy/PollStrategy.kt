package com.taptap.sdk.kit.internal.poller.strategy

/** Decides whether a poller runs another round. */
interface PollStrategy {
    /** Called before each round; [round] counts the rounds already run. */
    fun shouldContinue(round: Int): Boolean
}
