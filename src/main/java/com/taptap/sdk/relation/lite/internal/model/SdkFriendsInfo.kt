package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The friend of an invite-list row; messages are addressed to sdkUserId. */
@Serializable
internal data class SdkFriendsInfo(
    @SerialName("sdk_user_id") val sdkUserId: String = "",
    val name: String = "",
    val alias: String = "",
    val avatar: String = "",
)
