package com.taptap.sdk.common.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

/** Lays a gradient over the image, clear at the top and [color] at the bottom. */
fun ImageView.addGradientOverlay(color: Int) {
    foreground = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.TRANSPARENT, color),
    )
}
