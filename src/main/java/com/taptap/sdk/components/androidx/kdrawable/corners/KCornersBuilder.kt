package com.taptap.sdk.components.androidx.kdrawable.corners

import android.graphics.drawable.GradientDrawable

import androidx.annotation.Px

internal class KCornersBuilder(
  override val target: GradientDrawable
): KCorners {

  // Negative or NaN corner values fall back to the shared radius
  internal fun Float.orRadius() = takeIf { it >= 0f } ?: radius

  /**
   * The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left. For
   * example, radius 8 with topLeft 16 gives [16,16,8,8,8,8,8,8].
   */
  fun build(): KCorners {
    target.cornerRadii = floatArrayOf(
        topLeft.orRadius(), topLeft.orRadius(),
        topRight.orRadius(), topRight.orRadius(),
        bottomRight.orRadius(), bottomRight.orRadius(),
        bottomLeft.orRadius(), bottomLeft.orRadius()
    )
    return this
  }

  @Px
  override var radius: Float = 0f

  @Px
  override var topLeft: Float = Float.NaN
  @Px
  override var topRight: Float = Float.NaN
  @Px
  override var bottomLeft: Float = Float.NaN
  @Px
  override var bottomRight: Float = Float.NaN
}
