package com.taptap.sdk.moment.legacy.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

/**
 * A WebView whose page calls native handlers by name: the page calls
 * `WebViewJavascriptBridge.callHandler(name, data, callbackId)`, and the handler's answer comes back
 * through the page's `window.onBridgeResponse(callbackId, answer)`.
 */
@SuppressLint("SetJavaScriptEnabled")
class JavaScriptBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /** How a handler answers the page. */
    fun interface WebViewJavascriptBridgeResponseCallback {
        fun onResult(data: String)
    }

    /** A native handler that the page calls by name. */
    fun interface WebViewJavascriptBridgeHandler {
        fun handle(data: String, callback: WebViewJavascriptBridgeResponseCallback)
    }

    private val handlers = HashMap<String, WebViewJavascriptBridgeHandler>()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun registerHandler(name: String, handler: WebViewJavascriptBridgeHandler) {
        handlers[name] = handler
    }

    private fun dispatch(name: String, data: String, callbackId: String?) {
        val respond = WebViewJavascriptBridgeResponseCallback { answer ->
            if (callbackId != null) {
                post {
                    evaluateJavascript("window.onBridgeResponse && window.onBridgeResponse(" +
                        "${JSONObject.quote(callbackId)}, ${JSONObject.quote(answer)})", null)
                }
            }
        }
        val handler = handlers[name]
        if (handler == null) {
            respond.onResult(JSONObject().put("err", "no handler $name").toString())
        } else {
            handler.handle(data, respond)
        }
    }

    /** The object the page sees as `WebViewJavascriptBridge`; calls reach the handlers on the main thread. */
    private inner class Bridge {
        @JavascriptInterface
        fun callHandler(name: String, data: String?, callbackId: String?) {
            post { dispatch(name, data.orEmpty(), callbackId) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "WebViewJavascriptBridge"
    }
}
