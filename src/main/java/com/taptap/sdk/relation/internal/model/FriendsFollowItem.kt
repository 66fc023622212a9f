package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The follow state between the current player and sdkUserId: following (the player follows them)
 * and followedBy (they follow the player); both make a friendship.
 */
@Serializable
data class FriendsFollowItem(
    val following: Boolean = false,
    @SerialName("followed_by")
    val followedBy: Boolean = false,
    @SerialName("sdk_user_id")
    val sdkUserId: String = "",
)
