package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/** One friend request; no field of it is read here. */
@Serializable
internal class FriendsApplyListItem
