package com.taptap.sdk.components.androidx.kdrawable

/**
 * State sets for StateListDrawable.addState; a negative attribute matches when the state is off.
 */
enum class KDrawableStates(val value: IntArray) {
  UnChecked(intArrayOf(-android.R.attr.state_checked)),
  Checked(intArrayOf(android.R.attr.state_checked)),
  UnSelected(intArrayOf(-android.R.attr.state_selected)),
  Selected(intArrayOf(android.R.attr.state_selected)),
  UnPressed(intArrayOf(-android.R.attr.state_pressed)),
  Pressed(intArrayOf(android.R.attr.state_pressed)),
  Disabled(intArrayOf(-android.R.attr.state_enabled)),
  Enabled(intArrayOf(android.R.attr.state_enabled))
}
