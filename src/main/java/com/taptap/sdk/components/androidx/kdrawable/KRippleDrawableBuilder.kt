/*
 * Builds a RippleDrawable over the given content, clipped by the optional mask. The ripple uses
 * one color in every state.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

/**
 * 可以为 Ripple 类型的 Drawable 构造自定义属性
 *
 */
internal class KRippleDrawableBuilder(
  defaultStateColor: Int,
  content: Drawable,
  mask: Drawable?
): KRippleDrawable {

  /**
   * valueOf makes a color list with a single color for all states.
   */
  override val target: Drawable = RippleDrawable(
      ColorStateList.valueOf(defaultStateColor), content, mask
  )

  fun build(): KRippleDrawable {
    return this
  }
}
