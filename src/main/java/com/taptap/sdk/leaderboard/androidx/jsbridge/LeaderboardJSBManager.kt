/*
 * Receives calls from the leaderboard web page and answers them. The page posts a JSON request
 * string to postMessage, which decodes it on the main dispatcher of the given scope. It then finds
 * the handler registered under the request's handlerName through execute and writes the result
 * back into the page as a JavaScript callback keyed by the request's callbackId. Handlers sit in a
 * concurrent map keyed by action, so registering a second handler for an action replaces the
 * first. A message that doesn't decode is only logged, so the page gets no callback for it.
 */
package com.taptap.sdk.leaderboard.androidx.jsbridge

import android.webkit.JavascriptInterface
import com.taptap.sdk.components.androidx.webview.jsbridge.JSBManager
import com.taptap.sdk.components.androidx.webview.jsbridge.JSContext
import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

/**
 * The board page's bridge, added to its WebView as [NAME]. The page calls [postMessage] with a
 * JS2NativeRequest as JSON; the handler registered for its handlerName answers, in [scope], and
 * the answer goes back to the page as `window.onTapLeaderboardResponse(callbackId, response)`.
 */
internal class LeaderboardJSBManager(
    private val scope: CoroutineScope,
    private val jsContext: JSContext,
) : JSBManager {
    companion object {
        private const val TAG = "LeaderboardJSBManager"
        const val NAME = "TapLeaderboardBridge"
        const val CALLBACK = "onTapLeaderboardResponse"
    }

    /**
     * Lookups run in coroutines on the main dispatcher, and the concurrent map lets register and
     * unregister be called from any thread without a lock.
     */
    private val handlers = ConcurrentHashMap<String, JSHandler>()

    override fun registerHandler(handler: JSHandler) {
        handlers[handler.action] = handler
    }

    override fun unregisterHandler(action: String) {
        handlers.remove(action)
    }

    override suspend fun execute(request: JS2NativeRequest): JS2NativeResponse {
        // An unknown handlerName is answered as a failure rather than thrown, so the page still
        // gets a callback that names the missing handler.
        val handler = handlers[request.handlerName]
            ?: return JS2NativeResponse(false, errorMsg = "no handler for ${request.handlerName}")
        return handler.handle(request)!!
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        // JavaScript interface methods are called on a WebView background thread, so the work
        // moves to the main dispatcher, where evaluateJavascript has to run; launching in scope
        // means cancelling scope drops answers not yet sent.
        scope.launch(Dispatchers.Main) {
            val request = try {
                TapJson.json.decodeFromString(JS2NativeRequest.serializer(), message)
            } catch (e: Exception) {
                TapLogger.loge(TAG, "not a bridge request: $message", e)
                return@launch
            }
            val response = try {
                execute(request)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                JS2NativeResponse(false, errorMsg = e.message ?: e.toString())
            }
            // The answer reaches the page as a JSON object literal with three keys; a null data or
            // errorMsg is written as JSON null.
            val json = buildJsonObject {
                put("success", response.success)
                put("data", response.data)
                put("errorMsg", response.errorMsg)
            }
            // JsonPrimitive renders callbackId as a JSON literal, quoted and escaped if it is
            // text. The window.onTapLeaderboardResponse && guard keeps the script from throwing
            // when the page defines no such function.
            jsContext.evaluateJavascript("window.$CALLBACK && window.$CALLBACK(${JsonPrimitive(request.callbackId)}, $json)")
        }
    }
}
