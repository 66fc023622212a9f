/*
 * Holds a gradient center, in fractions of the bounds, until build writes both coordinates to the
 * target and returns this builder as the configured part.
 */
package com.taptap.sdk.components.androidx.kdrawable.gradient

import android.graphics.drawable.GradientDrawable

/**
 * The center defaults to the middle of the bounds.
 */
internal class KGradientCenterBuilder(
  private val target: GradientDrawable
): KGradientCenter {

  private var x = 0.5f
  private var y = 0.5f

  override fun getTarget() = target

  override fun getX() = x

  override fun setX(x: Float) {
    this.x = x
  }

  override fun getY() = y

  override fun setY(y: Float) {
    this.y = y
  }

  fun build(): KGradientCenter {
    target.setGradientCenter(x, y)
    return this
  }
}
