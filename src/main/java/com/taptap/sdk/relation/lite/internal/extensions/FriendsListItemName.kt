package com.taptap.sdk.relation.lite.internal.extensions

import com.taptap.sdk.relation.lite.internal.model.FriendsListItem

/** The name a friend's row shows: the alias, or the name when no alias is set. */
internal val FriendsListItem.name: String
    get() = getName()
