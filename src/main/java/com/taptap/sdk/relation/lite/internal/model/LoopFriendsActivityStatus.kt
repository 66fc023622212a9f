/*
 * Links one SDK user id to that user's activity status, read from snake_case JSON keys.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to defaults: an empty id and a default-constructed status.
 */
@Serializable
data class LoopFriendsActivityStatus(
    @SerialName("activity_status")
    val activityStatus: FriendActivityStatus = FriendActivityStatus(),
    @SerialName("sdk_user_id")
    val sdkUserId: String = "",
)
