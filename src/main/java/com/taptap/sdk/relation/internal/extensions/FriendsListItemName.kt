package com.taptap.sdk.relation.internal.extensions

import com.taptap.sdk.relation.internal.model.FriendsListItem

/** The name the player sees for the friend ([getName]: the alias, else the friend's own name). */
internal val FriendsListItem.name: String
    get() = getName()
