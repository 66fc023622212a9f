package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether the player's play time is limited, and how many seconds of it are left today. */
@Serializable
data class CheckPlayResult(
    val restricted: Boolean = false,
    @SerialName("remain_time") val remainTime: Int = 0,
)
