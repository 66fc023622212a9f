/*
 * Wraps one GradientDrawable and writes every setting straight onto it. The gradient, corners,
 * stroke and size blocks each run the caller's lambda on a new builder over the same target, and
 * that builder's build applies the values. Shape, corner radius, size and solid color instead
 * reach the target as soon as they are assigned. Reading values back is limited: solid color has
 * no getter.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.GradientDrawable

import com.taptap.sdk.components.androidx.kdrawable.corners.KCorners
import com.taptap.sdk.components.androidx.kdrawable.corners.KCornersBuilder
import com.taptap.sdk.components.androidx.kdrawable.error.NoGetterError
import com.taptap.sdk.components.androidx.kdrawable.gradient.KGradient
import com.taptap.sdk.components.androidx.kdrawable.gradient.KGradientBuilder
import com.taptap.sdk.components.androidx.kdrawable.shape.KShape
import com.taptap.sdk.components.androidx.kdrawable.size.KSize
import com.taptap.sdk.components.androidx.kdrawable.size.KSizeBuilder
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStroke
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStrokeBuilder
import com.taptap.sdk.components.androidx.kdrawable.utils.VersionUtil

internal class KGradientDrawableBuilder(
  override val target: GradientDrawable
): KGradientDrawable {

  /**
   * A new builder is made on each call, so a second gradient block starts from defaults, but it
   * writes to the same target.
   */
  override fun gradient(block: KGradient.() -> Unit): KGradient {
    return KGradientBuilder(target).apply(block).build()
  }

  override fun corners(block: KCorners.() -> Unit): KCorners {
    return KCornersBuilder(target).apply(block).build()
  }

  override fun stroke(block: KStroke.() -> Unit): KStroke {
    return KStrokeBuilder(target).apply(block).build()
  }

  override fun size(block: KSize.() -> Unit): KSize {
    return KSizeBuilder(target).apply(block).build()
  }

  /**
   * The default Rectangle is only recorded here and is not written to the target; the target
   * changes only when shape is assigned.
   */
  override var shape: KShape = KShape.Rectangle
    set(value) {
      target.shape = value.raw
      field = value
    }

  override fun getCornerRadius(): Float {
    // GradientDrawable exposes its corner radius only from API 24, so older devices get NaN.
    return if (VersionUtil.INSTANCE.isAtLeastN) {
      target.cornerRadius
    } else {
      Float.NaN
    }
  }

  override fun setCornerRadius(value: Float) {
    target.cornerRadius = value
  }

  override fun getSize(): Int {
    // setSize writes the value to both width and height, so reading the intrinsic width returns
    // the same value.
    return target.intrinsicWidth
  }

  override fun setSize(value: Int) {
    target.setSize(value, value)
  }

  override fun getSolidColor(): Int {
    throw NoGetterError()
  }

  override fun setSolidColor(value: Int) {
    target.setColor(value)
  }

  fun build(): KGradientDrawable {
    return this
  }
}
