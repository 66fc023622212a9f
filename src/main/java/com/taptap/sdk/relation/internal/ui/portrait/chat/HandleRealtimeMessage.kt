/*
 * Adds a live message to the chat list only when its thread id equals the current friend's
 * sdkUserId. Messages for other threads are dropped here.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage

internal fun PortraitChatFragment.handleRealtimeMessage(message: RealtimeChatMessage) {
    if (message.thread.threadId == TapRelationInternal.currentChattingFriend.user.sdkUserId) {
        messageAdapter.appendMessage(message.message)
    }
}

internal fun realtimeReceivedCollector(fragment: PortraitChatFragment): suspend (RealtimeChatMessage) -> Unit = {
    fragment.handleRealtimeMessage(it)
}
