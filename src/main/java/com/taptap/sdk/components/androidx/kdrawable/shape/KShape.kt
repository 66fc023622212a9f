package com.taptap.sdk.components.androidx.kdrawable.shape

import android.graphics.drawable.GradientDrawable

/**
 * GradientDrawable's shapes; [raw] is the platform constant.
 */
enum class KShape(val raw: Int) {
  Rectangle(GradientDrawable.RECTANGLE),
  Oval(GradientDrawable.OVAL),
  Line(GradientDrawable.LINE),
  Ring(GradientDrawable.RING)
}
