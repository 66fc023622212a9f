package com.taptap.sdk.common.network.retry

import com.taptap.sdk.common.network.throwable.TapNetworkException
import kotlinx.coroutines.delay
import java.io.IOException

object RetryUtils {

    /**
     * Runs [block], trying again after network failures as [strategy] says; the server's own
     * failures (TapNetworkException) and other errors end it at once. The last error is rethrown.
     */
    suspend fun <T> retry(strategy: RetryStrategy, block: suspend () -> T): T {
        var attempt = 0
        while (true) {
            try {
                return block()
            } catch (e: IOException) {
                if (e is TapNetworkException) throw e
                delay(strategy.delayMillis(attempt++) ?: throw e)
            }
        }
    }
}
