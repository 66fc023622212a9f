package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

/**
 * 活动标签
 */
@Serializable
data class ActivityLabel(
    val type: Int = 0,
    val text: String = ""
)
