/*
 * Suspends to emit the chosen friend item into the activity view model's currentChattingFriend.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.model.FriendsListItem

internal suspend fun emitFriendSelected(fragment: LandscapeMessengerFragment, item: FriendsListItem) {
    fragment.activityViewModel.currentChattingFriend.emit(item)
}
