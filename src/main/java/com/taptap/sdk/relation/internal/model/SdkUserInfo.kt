package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player as the messenger knows them; sdkUserId names them in threads and friend requests.
 */
@Serializable
data class SdkUserInfo(
    @SerialName("sdk_user_id")
    val sdkUserId: String = "",
    val name: String = "",
    val avatar: String = "",
)
