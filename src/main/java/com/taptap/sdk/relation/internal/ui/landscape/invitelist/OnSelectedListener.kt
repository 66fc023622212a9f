/*
 * Receives selection changes from both landscape adapters; both methods have empty default bodies
 * and their flags default to false, so implementers override only what they need.
 */
package com.taptap.sdk.relation.internal.ui.landscape.invitelist

import com.taptap.sdk.relation.internal.model.FriendsListItem

internal interface OnSelectedListener {

    fun onUnselected(
        friend: FriendsListItem,
        isSelectedEmpty: Boolean = false,
        isSearching: Boolean = false
    ) {
    }

    fun onSelected(
        friend: FriendsListItem,
        isSelectedEmpty: Boolean = false,
        isSearching: Boolean = false
    ) {
    }
}
