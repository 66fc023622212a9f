/*
 * Registers a drawable for each view state on one StateListDrawable. Every named state method
 * passes its state set to addState, which calls the creator right away and adds the result to the
 * target. StateListDrawable uses the first entry that matches, in the order entries were added. So
 * the order of calls matters, and defaultState belongs last.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

import com.taptap.sdk.components.androidx.kdrawable.error.NoGetterError

/**
 * 可以为图片不同模式设置不同效果
 *
 */
internal class KStateListDrawableBuilder(
  override val target: StateListDrawable
): KStateListDrawable  {

  override fun uncheckedState(creator: () -> Drawable) {
    addState(KDrawableStates.UnChecked.value, creator)
  }

  override fun checkedState(creator: () -> Drawable) {
    addState(KDrawableStates.Checked.value, creator)
  }

  override fun unselectedState(creator: () -> Drawable) {
    addState(KDrawableStates.UnSelected.value, creator)
  }

  override fun selectedState(creator: () -> Drawable) {
    addState(KDrawableStates.Selected.value, creator)
  }

  override fun unpressedState(creator: () -> Drawable) {
    addState(KDrawableStates.UnPressed.value, creator)
  }

  override fun pressedState(creator: () -> Drawable) {
    addState(KDrawableStates.Pressed.value, creator)
  }

  override fun disabledState(creator: () -> Drawable) {
    addState(KDrawableStates.Disabled.value, creator)
  }

  override fun enableState(creator: () -> Drawable) {
    addState(KDrawableStates.Enabled.value, creator)
  }

  override fun defaultState(creator: () -> Drawable) {
    // The wildcard matches any state, so any state added after it is never picked.
    addState(StateSet.WILD_CARD, creator)
  }

  override fun addState(stateSet: IntArray, creator: () -> Drawable) {
    // The creator runs once per call; the drawable is built now, not when the state is hit.
    target.addState(stateSet, creator())
  }

  /**
   * 退出时的淡出时长设置
   */
  override fun setExitFadeDuration(value: Long) {
    // The platform setter takes Int milliseconds, so the Long is narrowed with toInt.
    target.setExitFadeDuration(value.toInt())
  }

  override fun getExitFadeDuration(): Long {
    throw NoGetterError()
  }

  fun build(): KStateListDrawable {
    return this
  }
}
