/*
 * Collects a shared radius and four optional per-corner radii. build writes them to the target as
 * eight floats, an x and a y radius for each corner. Any corner left unset takes the shared
 * radius.
 */
package com.taptap.sdk.components.androidx.kdrawable.corners

import android.graphics.drawable.GradientDrawable

import androidx.annotation.Px

internal class KCornersBuilder(
  private val target: GradientDrawable
): KCorners {

  // Negative or NaN corner values fall back to the shared radius
  internal fun Float.orRadius() = takeIf { it >= 0f } ?: radius

  fun build(): KCorners {
    // The order follows setCornerRadii: top-left, top-right, bottom-right, bottom-left, with x
    // then y for each. With radius = 8 and topLeft = 4, the array is [4,4,8,8,8,8,8,8].
    target.cornerRadii = floatArrayOf(
        topLeft.orRadius(), topLeft.orRadius(),
        topRight.orRadius(), topRight.orRadius(),
        bottomRight.orRadius(), bottomRight.orRadius(),
        bottomLeft.orRadius(), bottomLeft.orRadius()
    )
    return this
  }

  /**
   * With the default of 0, corners stay square unless a radius is set.
   */
  @Px
  private var radius: Float = 0f

  /**
   * NaN marks the corner as unset, so it falls back to radius.
   */
  @Px
  private var topLeft: Float = Float.NaN
  @Px
  private var topRight: Float = Float.NaN
  @Px
  private var bottomLeft: Float = Float.NaN
  @Px
  private var bottomRight: Float = Float.NaN

  // Java's getters and setters of KCorners, over the fields above.
  override fun getTarget() = target
  override fun getRadius() = radius
  override fun setRadius(radius: Float) { this.radius = radius }
  override fun getTopLeft() = topLeft
  override fun setTopLeft(topLeft: Float) { this.topLeft = topLeft }
  override fun getTopRight() = topRight
  override fun setTopRight(topRight: Float) { this.topRight = topRight }
  override fun getBottomLeft() = bottomLeft
  override fun setBottomLeft(bottomLeft: Float) { this.bottomLeft = bottomLeft }
  override fun getBottomRight() = bottomRight
  override fun setBottomRight(bottomRight: Float) { this.bottomRight = bottomRight }
}
