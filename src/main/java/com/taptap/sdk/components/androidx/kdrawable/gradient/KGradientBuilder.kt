package com.taptap.sdk.components.androidx.kdrawable.gradient

import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorInt

import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable

internal class KGradientBuilder(
  override val target: GradientDrawable
): KGradient {

  override fun gradientCenter(blcok: KGradientCenter.() -> Unit): KGradientCenter {
    return KGradientCenterBuilder(target).apply(blcok).build()
  }

  /**
   * Writes all three fields, so unset orientation and type reset target to the defaults below. A
   * gradientCenter block has already been applied before this runs.
   */
  fun build(): KGradient {
    target.orientation = orientation.value
    target.colors = colors
    target.gradientType = gradientType.value
    return this
  }

  @ColorInt
  override var colors: IntArray? = null

  override var orientation: KGradientDrawable.Orientation = KGradientDrawable.Orientation.TOP_BOTTOM

  override var gradientType: KGradientDrawable.Type = KGradientDrawable.Type.LINEAR_GRADIENT
}
