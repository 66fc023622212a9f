package com.taptap.sdk.relation.lite.internal.base

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.taptap.sdk.relation.lite.internal.logger.logError

/**
 * Base of the module's screens: a plain Activity (the module uses no AndroidX screens), so its
 * pages are platform fragments held by fragmentManager.
 */
internal open class BaseMessengerActivity : Activity() {

    /**
     * Shows or hides the status and navigation bars; hidden bars come back for a moment on an edge
     * swipe.
     */
    protected fun showSystemBars(showHeader: Boolean) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window.insetsController ?: return
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                if (showHeader) {
                    controller.show(WindowInsets.Type.systemBars())
                } else {
                    controller.hide(WindowInsets.Type.systemBars())
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = if (showHeader) {
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        } catch (e: Exception) {
            logError("showSystemBars failed", e)
        }
    }
}
