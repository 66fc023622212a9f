/*
 * Declares a DSL for StateListDrawable. Named calls cover checked, selected, pressed and enabled,
 * their opposites, and a default, while addState takes any other state set.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import com.taptap.sdk.components.androidx.kdrawable.annotation.DrawableDslMarker

/**
 * A StateListDrawable under construction: each call adds one state and the drawable its creator
 * returns.
 */
@DrawableDslMarker
interface KStateListDrawable {
  val target: StateListDrawable

  fun uncheckedState(creator: () -> Drawable)

  fun checkedState(creator: () -> Drawable)

  fun unselectedState(creator: () -> Drawable)

  fun selectedState(creator: () -> Drawable)

  fun unpressedState(creator: () -> Drawable)

  fun pressedState(creator: () -> Drawable)

  fun disabledState(creator: () -> Drawable)

  fun enableState(creator: () -> Drawable)

  fun defaultState(creator: () -> Drawable)

  /**
   * StateListDrawable uses the first added set that matches, so the order of calls decides which
   * drawable shows.
   */
  fun addState(stateSet: IntArray, creator: () -> Drawable)

  fun setExitFadeDuration(value: Long)

  fun getExitFadeDuration(): Long
}
