package com.taptap.sdk.relation.internal.ui.portrait.chat

internal fun PortraitChatFragment.notifyMessageItemChanged(index: Int) {
    // A non-null payload lets RecyclerView rebind the existing view holder instead of running a
    // full change animation.
    messageAdapter.notifyItemChanged(index, Unit)
}

/** The fragment's send-state update of the row at [index], run on the main thread. */
internal fun sendStateScroll(fragment: PortraitChatFragment, index: Int): suspend () -> Unit = {
    fragment.notifyMessageItemChanged(index)
}
