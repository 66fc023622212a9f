/*
 * Fills the chat view with the page's messages and passes whether prevPage is non-empty.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.model.ChatMessageList

internal suspend fun setMessageList(fragment: LandscapeMessengerFragment, list: ChatMessageList) {
    fragment.binding.landscapeChatView.setMessageList(list.list, list.prevPage.isNotEmpty())
}
