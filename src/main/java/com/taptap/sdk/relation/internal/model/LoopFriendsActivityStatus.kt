/*
 * Serializable model pairing one user's activity status with that user's SDK id.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so JSON missing either key still decodes, yielding an empty status or
 * empty id.
 */
@Serializable
internal data class LoopFriendsActivityStatus(
    @SerialName("activity_status") val activityStatus: FriendActivityStatus = FriendActivityStatus(),
    @SerialName("sdk_user_id") val sdkUserId: String = "",
)
