/*
 * Routes a realtime chat message either to the open chat or to the friends list.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage

internal class RealtimeChatHandler(private val fragment: LandscapeMessengerFragment) {
    suspend operator fun invoke(message: RealtimeChatMessage) {
        // A message belongs to the open chat when its thread id equals the current chatting
        // friend's SDK user id.
        if (message.thread.threadId == TapRelationInternal.currentChattingFriend.user.sdkUserId) {
            fragment.binding.landscapeChatView.appendMessage(message.message)
        } else {
            fragment.binding.landscapeFriendsListView.onRealtimeMessageReceived(message.thread.threadId)
        }
    }
}
