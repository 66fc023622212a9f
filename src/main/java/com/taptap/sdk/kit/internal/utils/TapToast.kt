package com.taptap.sdk.kit.internal.utils

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.taptap.sdk.kit.internal.TapTapKit

object TapToast {
    /**
     * Shows a short toast at the bottom of the screen, [offsetPx] pixels above the edge. Callable
     * from any thread.
     */
    @JvmStatic
    fun showBottomToast(text: String, offsetPx: Int) {
        val show = {
            Toast.makeText(TapTapKit.context, text, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, offsetPx)
            }.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
    }
}
