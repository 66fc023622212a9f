/*
 * Callback for invite selection changes. Both methods have empty default bodies, so an implementer
 * overrides only the ones it needs.
 */
package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import com.taptap.sdk.relation.internal.model.FriendsListItem

internal interface OnSelectedListener {
    fun onSelected(friend: FriendsListItem, isFirstSelected: Boolean = false, isSearching: Boolean = false) {

    }

    fun onUnselected(friend: FriendsListItem, isLastRemoved: Boolean = false, isSearching: Boolean = false) {

    }
}
