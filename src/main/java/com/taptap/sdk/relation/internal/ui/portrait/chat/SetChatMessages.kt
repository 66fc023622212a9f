/*
 * Passes each received page's messages to the adapter, along with a flag that is true when the
 * page's prevPage is non-empty. chatMessageListCollector wraps this as a suspend lambda.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.model.ChatMessageList

internal fun PortraitChatFragment.setChatMessages(list: ChatMessageList) {
    messageAdapter.setMessageList(list.list, list.prevPage.isNotEmpty())
}

internal fun chatMessageListCollector(fragment: PortraitChatFragment): suspend (ChatMessageList) -> Unit = {
    fragment.setChatMessages(it)
}
