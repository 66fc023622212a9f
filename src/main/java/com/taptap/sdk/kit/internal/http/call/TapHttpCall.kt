/*
 * Sends one request through its client's OkHttp instance, maps IO failures to NetworkError, and
 * hands the status code and body text to the parser. Failed tries repeat as long as the retry
 * policy returns a delay. The final Result carries either the parser's value or the last
 * exception.
 */
package com.taptap.sdk.kit.internal.http.call

import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.http.TapHttpRequest
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.IOException

/** Runs [request] on the IO dispatcher, retrying as [retry] says, and parses the answer. */
class TapHttpCall<T>(
    private val request: TapHttpRequest,
    private val parser: TapHttpParser<T>,
    private val retry: TapHttpRetry,
) {
    /** The parsed value; a null from the parser is still a success. */
    suspend fun enqueueResult(): Result<T> = withContext(Dispatchers.IO) { runWithRetry() }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runWithRetry(): Result<T> {
        // Counts failed tries. With SdkDefault and the default backoff, a network error waits 200
        // ms, then 400 ms, then gives up, so there are at most three tries.
        var attempt = 0
        while (true) {
            val result = runCatching { execute() as T }
            val error = result.exceptionOrNull() ?: return result
            val wait = retry.nextDelayMillis(attempt++, error) ?: return result
            delay(wait)
        }
    }

    private fun execute(): T? {
        val call = request.client.okHttpClient.newCall(request.toOkHttpRequest())
        val response = try {
            call.execute()
        } catch (e: IOException) {
            throw TapHttpException.NetworkError(e)
        }
        // use closes the response even when the parser throws.
        return response.use {
            val body = try {
                it.body?.string().orEmpty()
            } catch (e: IOException) {
                throw TapHttpException.NetworkError(e)
            }
            parser.parse(it.code, body)
        }
    }
}
