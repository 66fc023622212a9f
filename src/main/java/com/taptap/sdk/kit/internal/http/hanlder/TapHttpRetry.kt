package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.http.TapHttpException

/** Decides whether a failed TapHttpCall is tried again, and after how long. */
sealed class TapHttpRetry {

    /** The delay before the next try, or null to give up with [error]. */
    abstract fun nextDelayMillis(attempt: Int, error: Throwable): Long?

    /** Network failures are retried as [backoffHandler] paces them; server answers are final. */
    class SdkDefault(private val backoffHandler: TapHttpBackoffHandler) : TapHttpRetry() {
        override fun nextDelayMillis(attempt: Int, error: Throwable): Long? =
            if (error is TapHttpException.NetworkError) backoffHandler.delayMillis(attempt) else null
    }
}

/** Exponential backoff: [baseDelayMillis], doubled each time, for at most [maxRetries] retries. */
class TapHttpBackoffHandler(
    private val maxRetries: Int = 2,
    private val baseDelayMillis: Long = 200,
) {
    fun delayMillis(attempt: Int): Long? =
        if (attempt < maxRetries) baseDelayMillis shl attempt else null
}
