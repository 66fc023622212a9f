/*
 * Declares a builder DSL for GradientDrawable. The gradient, corners, stroke and size parts are
 * set up inside receiver blocks, while shape, corner radius, size and solid color are plain get
 * and set members. The nested enums tie the DSL names to the platform's gradient type and
 * orientation values, which they carry in value.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.GradientDrawable

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker
import com.taptap.sdk.components.androidx.kdrawable.corners.KCorners
import com.taptap.sdk.components.androidx.kdrawable.gradient.KGradient
import com.taptap.sdk.components.androidx.kdrawable.shape.KShape
import com.taptap.sdk.components.androidx.kdrawable.size.KSize
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStroke

/**
 * A GradientDrawable under construction. Each block configures one part of [target] and returns
 * the part it built.
 */
@DrawableDslMarker
interface KGradientDrawable {
  val target: GradientDrawable

  fun gradient(block: KGradient.() -> Unit): KGradient

  fun corners(block: KCorners.() -> Unit): KCorners

  fun stroke(block: KStroke.() -> Unit): KStroke

  fun size(block: KSize.() -> Unit): KSize

  /**
   * Set directly rather than through a block; KShape.raw is the platform shape constant.
   */
  var shape: KShape

  fun getCornerRadius(): Float

  fun setCornerRadius(value: Float)

  fun getSize(): Int

  fun setSize(value: Int)

  fun getSolidColor(): Int

  fun setSolidColor(value: Int)

  /** The platform's gradient types. */
  enum class Type(val value: Int) {
    // Each value is the matching int constant from GradientDrawable.
    LINEAR_GRADIENT(GradientDrawable.LINEAR_GRADIENT),
    RADIAL_GRADIENT(GradientDrawable.RADIAL_GRADIENT),
    SWEEP_GRADIENT(GradientDrawable.SWEEP_GRADIENT)
  }

  /** The platform's gradient orientations, by the same names. */
  enum class Orientation(val value: GradientDrawable.Orientation) {
    /**
     * Each value is the platform's own Orientation entry, so nothing is converted.
     */
    TOP_BOTTOM(GradientDrawable.Orientation.TOP_BOTTOM),
    TR_BL(GradientDrawable.Orientation.TR_BL),
    RIGHT_LEFT(GradientDrawable.Orientation.RIGHT_LEFT),
    BR_TL(GradientDrawable.Orientation.BR_TL),
    BOTTOM_TOP(GradientDrawable.Orientation.BOTTOM_TOP),
    BL_TR(GradientDrawable.Orientation.BL_TR),
    LEFT_RIGHT(GradientDrawable.Orientation.LEFT_RIGHT),
    TL_BR(GradientDrawable.Orientation.TL_BR)
  }
}
