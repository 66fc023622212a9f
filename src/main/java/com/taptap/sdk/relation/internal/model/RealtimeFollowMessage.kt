package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.bifrost.internal.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Someone followed the current player; followStatus is the relation now (FollowStatus codes).
 */
@Serializable
internal data class RealtimeFollowMessage(
    @SerialName("follower_id")
    val followerId: String = "",
    @SerialName("follower_name")
    val followerName: String = "",
    @SerialName("follower_avatar")
    val followerAvatar: String = "",
    @SerialName("follow_status")
    val followStatus: Int = 0,
) : Message
