package com.taptap.sdk.relation.internal

import com.taptap.sdk.relation.internal.model.FriendsApplyListItem

/**
 * Follow and unfollow taps on the apply list.
 */
interface FriendsFollowActionCallback {
    fun onFollowUser(user: FriendsApplyListItem)

    fun onUnfollowUser(user: FriendsApplyListItem)
}
