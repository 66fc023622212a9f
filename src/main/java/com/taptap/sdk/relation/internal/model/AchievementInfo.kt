package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 成就信息
 */
@Serializable
data class AchievementInfo(
    @SerialName("achievements_total")
    val achievementsTotal: Int = 0,

    @SerialName("completed_count")
    val completedCount: Int = 0,

    @SerialName("has_platinum")
    val hasPlatinum: Boolean = false
)
