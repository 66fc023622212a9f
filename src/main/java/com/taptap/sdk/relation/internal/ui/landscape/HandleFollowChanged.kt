/*
 * Reacts to a follow change: only an unfollow does anything, and it first shows a success toast.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.relation.internal.model.FriendsFollowItem

internal suspend fun handleFollowChanged(fragment: LandscapeMessengerFragment, item: FriendsFollowItem) {
    if (!item.following) {
        showToast("取消关注成功")
        // If the unfollowed user is the friend selected in the list view, that selection is
        // cleared.
        if (item.sdkUserId == fragment.binding.landscapeFriendsListView.selectedFriend?.user?.sdkUserId) {
            fragment.binding.landscapeFriendsListView.resetSelect()
        }
    }
}
