/*
 * Resolves a link through the server and opens the address it returns. init builds the API client.
 * open reads that client once and fails at once with the default code if init has not run.
 * Otherwise it fetches the address on the IO scope with retries, then switches to the main thread
 * to start a view intent for the answer or to report the failure to the callback.
 */
package com.taptap.sdk.rep.internal

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.rep.internal.api.RepApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object TapRepInternal {
    private const val TAG = "TapRep"

    /** The code reported when no answer came from the server or the link could not be opened. */
    const val ERROR_CODE_DEFAULT = -1

    /**
     * SupervisorJob keeps one failed request from cancelling the scope, so later requests can
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile so that a request on any thread sees the client that init set.
     */
    @Volatile
    private var apiService: RepApiService? = null

    /** Called by RepInitializeTask: requests go to the options' server with their client id. */
    fun init(options: TapTapSdkOptions) {
        apiService = provideRetrofit(options.serverUrl, options).create(RepApiService::class.java)
    }

    fun open(url: String, callback: TapRepResultCallback) {
        val service = apiService
        if (service == null) {
            callback.onRepFail(ERROR_CODE_DEFAULT, "SDK not initialized")
            return
        }
        scope.launch {
            // runCatching turns any failure that is left after the retries into a result that can
            // be reported.
            val result = runCatching { RetryUtils.retry(RetryStrategy.Fixed()) { service.getUri(url) } }
            withContext(Dispatchers.Main) {
                // A TapNetworkException that carries err reports the server's code. Any other
                // failure reports ERROR_CODE_DEFAULT, for example -1 for a plain exception.
                result.fold(
                    onSuccess = { openUri(it.uri, callback) },
                    onFailure = { e ->
                        TapLogger.loge(TAG, "no link for $url", e)
                        val code = (e as? TapNetworkException)?.err?.code ?: ERROR_CODE_DEFAULT
                        callback.onRepFail(code, e.message ?: "request failed")
                    },
                )
            }
        }
    }

    private fun openUri(uri: String, callback: TapRepResultCallback) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the app-wide context used here is not an
            // activity.
            TapTapKit.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            TapLogger.loge(TAG, "cannot open $uri", e)
            callback.onRepFail(ERROR_CODE_DEFAULT, e.message ?: "cannot open $uri")
            return
        }
        // Success is reported only after startActivity returns without throwing.
        callback.onRepSuccess()
    }
}
