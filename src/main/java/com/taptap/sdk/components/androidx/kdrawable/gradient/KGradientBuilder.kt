/*
 * Holds the gradient's colors, orientation and type, and copies all three onto the target in
 * build. gradientCenter runs its own builder over the same drawable and applies the center when
 * that block ends, which is before this build runs.
 */
package com.taptap.sdk.components.androidx.kdrawable.gradient

import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorInt

import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable

internal class KGradientBuilder(
  private val target: GradientDrawable
): KGradient {

  override fun gradientCenter(block: KGradientCenter.() -> Unit): KGradientCenter {
    return KGradientCenterBuilder(target).apply(block).build()
  }

  fun build(): KGradient {
    // All three values are written even if the caller never set them. An orientation or type that
    // was not set is therefore reset to TOP_BOTTOM or linear.
    target.orientation = orientation.value
    target.colors = colors
    target.gradientType = gradientType.value
    return this
  }

  @ColorInt
  private var colors: IntArray? = null

  private var orientation: KGradientDrawable.Orientation = KGradientDrawable.Orientation.TOP_BOTTOM

  private var gradientType: KGradientDrawable.Type = KGradientDrawable.Type.LINEAR_GRADIENT

  // Java's getters and setters of KGradient, over the fields above.
  override fun getTarget() = target
  override fun getColors() = colors
  override fun setColors(colors: IntArray?) { this.colors = colors }
  override fun getOrientation() = orientation
  override fun setOrientation(orientation: KGradientDrawable.Orientation) { this.orientation = orientation }
  override fun getGradientType() = gradientType
  override fun setGradientType(gradientType: KGradientDrawable.Type) { this.gradientType = gradientType }
}
