package com.taptap.sdk.components.androidx.kdrawable.size

import android.graphics.drawable.GradientDrawable

/**
 * Starts from the target's current size, so a block that sets one side keeps the other.
 */
internal class KSizeBuilder(
  private val target: GradientDrawable
): KSize {

  private var width = target.intrinsicWidth
  private var height = target.intrinsicHeight

  override fun getTarget() = target

  override fun getWidth() = width

  override fun setWidth(width: Int) {
    this.width = width
  }

  override fun getHeight() = height

  override fun setHeight(height: Int) {
    this.height = height
  }

  fun build(): KSize {
    target.setSize(width, height)
    return this
  }
}
