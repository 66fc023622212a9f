package com.taptap.sdk.common.network.retry

/** How often, and how far apart, RetryUtils tries a call. */
sealed class RetryStrategy {

    /** The delay before try number [attempt] + 1 (counting from 0), or null to give up. */
    abstract fun delayMillis(attempt: Int): Long?

    /** [times] tries in all, [intervalMillis] apart. */
    class Fixed(private val times: Int = 3, private val intervalMillis: Long = 500) : RetryStrategy() {
        override fun delayMillis(attempt: Int): Long? = if (attempt + 1 < times) intervalMillis else null
    }
}
