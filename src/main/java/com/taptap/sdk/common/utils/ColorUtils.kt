package com.taptap.sdk.common.utils

import android.graphics.Color

object ColorUtils {
    /**
     * Parses a hex colour, RRGGBB or AARRGGBB, with or without a leading '#'. Throws
     * IllegalArgumentException for anything else.
     */
    @JvmStatic
    fun parseColor(hex: String): Int = Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
}
