package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// =============================================================================
// 数据模型
// =============================================================================

/** 成就统计信息 */
@Serializable
data class AchievementInfo(
    @SerialName("achievements_total") val achievementsTotal: Int = 0,
    @SerialName("completed_count") val completedCount: Int = 0,
    @SerialName("has_platinum") val hasPlatinum: Boolean = false,
)
