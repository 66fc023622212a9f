/*
 * Shows a new alias in the chat view, using only the pair's second value.
 */
package com.taptap.sdk.relation.internal.ui.landscape

internal suspend fun updateFriendAlias(fragment: LandscapeMessengerFragment, pair: Pair<String, String>) {
    fragment.binding.landscapeChatView.updateFriendAlias(pair.second)
}
