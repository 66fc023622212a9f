package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A player as the relation lists describe one; alias is the name the signed-in player gave them. */
@Serializable
data class SdkUserInfo(
    @SerialName("open_id") val openId: String = "",
    val name: String = "",
    val avatar: String = "",
    val alias: String = "",
)
