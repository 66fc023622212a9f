package com.taptap.sdk.moment.internal

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.moment.TapMomentInternal
import com.taptap.sdk.moment.legacy.widget.JavaScriptBridgeWebView
import com.taptap.sdk.moment.model.Orientation
import com.taptap.sdk.moment.wrapper.AccessTokenUtils
import com.taptap.sdk.moment.wrapper.ViewSizeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The moments screen: the scene's page in a WebView, a side panel in landscape and a bottom sheet
 * in portrait; tapping outside it closes the screen. Its page asks the SDK for the player's token,
 * for sign-in, and hands over server answers so that a rejected token signs the player out.
 */
class TapMomentActivity : Activity() {
    private lateinit var webView: JavaScriptBridgeWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this).apply {
            setBackgroundColor(Color.argb(128, 0, 0, 0))
            setOnClickListener { finish() }
        }
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        webView = JavaScriptBridgeWebView(this)
        root.addView(webView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            if (landscape) Gravity.END else Gravity.BOTTOM,
        ))
        ViewSizeUtils.update(webView, if (landscape) Orientation.LANDSCAPE else Orientation.PORTRAIT)
        setContentView(root)

        webView.registerHandler("getAccessToken") { _, callback -> AccessTokenUtils.getAccessToken(callback) }
        webView.registerHandler("loginByTap") { _, callback -> AccessTokenUtils.loginByTap(this, callback) }
        webView.registerHandler("checkResponse") { data, callback ->
            try {
                AccessTokenUtils.authDenied(data, *AUTH_ERRORS)
                callback.onResult("{}")
            } catch (e: JSONException) {
                TapLogger.loge("TapMoment", "unreadable answer from the page", e)
                callback.onResult(JSONObject().put("err", e.message).toString())
            }
        }
        webView.loadUrl(TapMomentInternal.scenePage(intent.getStringExtra(EXTRA_SCENE_ID).orEmpty()))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SCENE_ID = "scene_id"

        /** The server errors that mean the player's token is no longer accepted. */
        private val AUTH_ERRORS = arrayOf("unauthorized")
    }
}
