/*
 * Declares the ripple drawable builder, which exposes only the drawable it builds.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker

@DrawableDslMarker
interface KRippleDrawable {
  val target: Drawable
}
