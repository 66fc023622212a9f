/*
 * Forwards a new follow count to the friends list view.
 */
package com.taptap.sdk.relation.internal.ui.landscape

internal suspend fun updateFollowCount(fragment: LandscapeMessengerFragment, count: Long) {
    fragment.binding.landscapeFriendsListView.updateFollowCount(count)
}
