package com.taptap.sdk.achievement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One achievement of the game and the signed-in player's state in it, as the server answers it. */
@Serializable
data class TapTapAchievementResult(
    @SerialName("achievement_id") val achievementId: String = "",
    val name: String = "",
    /** "normal" (unlocked at once) or "step" (unlocked when [currentSteps] reach [totalSteps]). */
    val type: String = "normal",
    @SerialName("current_steps") val currentSteps: Int = 0,
    /** The target of a step-based achievement; 0 for a normal one. */
    @SerialName("total_steps") val totalSteps: Int = 0,
    val unlocked: Boolean = false,
)
