/*
 * Appends one incoming message item to the chat view of the given landscape messenger fragment.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.model.MessageItem

internal class MessageItemHandler(
    private val fragment: LandscapeMessengerFragment
) {
    suspend operator fun invoke(item: MessageItem) {
        fragment.binding.landscapeChatView.appendMessage(item)
    }
}
