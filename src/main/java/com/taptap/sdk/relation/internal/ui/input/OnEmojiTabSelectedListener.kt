package com.taptap.sdk.relation.internal.ui.input

/** Hears a tap on an emoji group's tab with the tab's position. */
internal interface OnEmojiTabSelectedListener {
    fun onEmojiTabSelected(position: Int)
}
