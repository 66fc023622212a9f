/*
 * Leaves the chat when a follow-state update shows the friend is no longer followed: it shows a
 * toast and pops the activity's back stack. Updates that still show following do nothing.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.relation.internal.model.FriendsFollowItem

internal fun PortraitChatFragment.handleFollowingChanged(item: FriendsFollowItem) {
    if (!item.following) {
        showToast("取消关注成功")
        activity?.supportFragmentManager?.popBackStack()
    }
}

internal fun unfollowResultCollector(fragment: PortraitChatFragment): suspend (FriendsFollowItem) -> Unit = {
    fragment.handleFollowingChanged(it)
}
