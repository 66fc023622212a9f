/*
 * Gathers stroke settings and applies them to the target in one setStroke call when build runs.
 * Until then the drawable is untouched, and build returns this builder.
 */
package com.taptap.sdk.components.androidx.kdrawable.stroke

import android.graphics.drawable.GradientDrawable

/**
 * A dash width of 0 draws a solid line.
 */
internal class KStrokeBuilder(
  private val target: GradientDrawable
): KStroke {

  /**
   * Unset values reach setStroke as zero: width 0, color 0 (fully transparent) and no dash.
   */
  private var width = 0
  private var color = 0
  private var dashWidth = 0f
  private var dashGap = 0f

  override fun getTarget() = target

  override fun getWidth() = width

  override fun setWidth(width: Int) {
    this.width = width
  }

  override fun getColor() = color

  override fun setColor(color: Int) {
    this.color = color
  }

  override fun getDashWidth() = dashWidth

  override fun setDashWidth(dashWidth: Float) {
    this.dashWidth = dashWidth
  }

  override fun getDashGap() = dashGap

  override fun setDashGap(dashGap: Float) {
    this.dashGap = dashGap
  }

  fun build(): KStroke {
    target.setStroke(width, color, dashWidth, dashGap)
    return this
  }
}
