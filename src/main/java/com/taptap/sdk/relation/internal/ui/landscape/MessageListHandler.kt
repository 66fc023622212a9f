/*
 * Appends a batch of messages to the chat view.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.model.MessageItem

internal class MessageListHandler(private val fragment: LandscapeMessengerFragment) {
    suspend operator fun invoke(messages: List<MessageItem>) {
        // Passes a new mutable copy rather than the caller's list.
        fragment.binding.landscapeChatView.appendMessageList(messages.toMutableList())
    }
}
