package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A friend's profile; alias is the name the current player gave them (empty when none).
 */
@Serializable
data class SdkFriendsInfo(
    @SerialName("sdk_user_id")
    val sdkUserId: String = "",
    val name: String = "",
    val alias: String = "",
    val avatar: String = "",
)
