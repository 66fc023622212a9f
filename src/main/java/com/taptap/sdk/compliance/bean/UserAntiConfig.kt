package com.taptap.sdk.compliance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The anti-addiction settings for one verified player. */
@Serializable
data class UserAntiConfig(
    @SerialName("real_name_state") val realNameState: RealNameState? = null,
    @SerialName("anti_addiction") val antiAddiction: AntiAddiction? = null,
    @SerialName("age_check_result") val ageCheckResult: AgeCheckResult? = null,
) {
    /** The player's age bracket (-1 when unknown) and whether the player is an adult. */
    @Serializable
    data class RealNameState(
        @SerialName("age_limit") val ageLimit: Int? = null,
        @SerialName("is_adult") val isAdult: Boolean? = null,
    )

    /** Seconds between two play-time heartbeats. */
    @Serializable
    data class AntiAddiction(
        @SerialName("policy_heartbeat_interval") val policyHeartbeatInterval: Int? = null,
    )

    /** Whether the game's age limit lets the player in. */
    @Serializable
    data class AgeCheckResult(
        val allow: Boolean? = null,
    )
}
