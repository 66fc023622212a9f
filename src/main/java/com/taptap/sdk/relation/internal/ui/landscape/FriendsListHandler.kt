/*
 * Shows a friends list on the landscape messenger screen, switching between the empty tips view
 * and the chat view, unless a search is active.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.internal.model.FriendsListItem

internal class FriendsListHandler(
    private val fragment: LandscapeMessengerFragment
) {
    suspend operator fun invoke(list: List<FriendsListItem>) {
        // Lists that arrive during a search are dropped and leave every view unchanged.
        if (fragment.binding.landscapeFriendsListView.isSearching()) return
        if (list.isEmpty()) {
            fragment.binding.landscapeChatEmptyTipsView.setTipsType(1)
            fragment.binding.landscapeChatEmptyTipsView.show()
            fragment.binding.landscapeChatView.gone()

            // Both branches hand the list on, even when it is empty.
            fragment.binding.landscapeFriendsListView.updateFriendsList(list)
        } else {
            fragment.binding.landscapeChatEmptyTipsView.hide()
            fragment.binding.landscapeChatView.visible()

            fragment.binding.landscapeFriendsListView.updateFriendsList(list)
        }
    }
}
