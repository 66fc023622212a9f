package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DeviceUtils {
    /**
     * The full size of the display in pixels, as {width, height} in the current orientation,
     * system bars included.
     */
    @JvmStatic
    fun getDeviceSize(context: Context): IntArray {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
        if (display != null) {
            @Suppress("DEPRECATION")
            display.getRealMetrics(metrics)
        } else {
            metrics.setTo(context.resources.displayMetrics)
        }
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
