/*
 * Callbacks both adapters use to report selection changes. Both methods have empty default bodies,
 * so implementers override only what they need.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist

import com.taptap.sdk.relation.lite.internal.model.FriendsListItem

internal interface OnSelectedListener {
    fun onSelected(
        friend: FriendsListItem,
        isListEmpty: Boolean = false,
        isSearching: Boolean = false
    ) {
    }

    fun onUnselected(
        friend: FriendsListItem,
        isListEmpty: Boolean = false,
        isSearching: Boolean = false
    ) {
    }
}
