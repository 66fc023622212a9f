/*
 * Switches the chat view to a friend, clearing the old messages before this friend's list is
 * requested, then updating the header.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.model.FriendsListItem

internal suspend fun handleFriendSelected(fragment: LandscapeMessengerFragment, item: FriendsListItem) {
    fragment.binding.landscapeChatView.clearMessage()
    fragment.binding.landscapeChatView.let {
        // The fragment's MessageRequestCallback ends the refresh and stores prevPage when this
        // request finishes.
        fragment.activityViewModel.fetchChatMessageList(
            item.user.sdkUserId,
            callback = fragment.messageRequestCallback
        )
        it.updateFriendInfo(item)
    }
}
