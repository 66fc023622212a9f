package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.model.ChatMessageList

internal class ChatHistoryHandler(
    private val fragment: LandscapeMessengerFragment
) {
    /**
     * Passes the page to the chat view unchanged, even when the list is empty.
     */
    suspend operator fun invoke(chatMessageList: ChatMessageList) {
        // A non-empty previous page token means older history can still be loaded
        fragment.binding.landscapeChatView.appendHistoryMessageList(
            chatMessageList.list,
            chatMessageList.prevPage.isNotEmpty()
        )
    }
}
