package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The game's real-name settings: whether players may enter their identity by hand. */
@Serializable
data class RealNameConfig(
    @SerialName("manual_verify_enabled") val manualVerifyEnabled: Boolean = false,
)
