package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/** 徽章 */
@Serializable
data class Badge(
    val icon: Image = Image(),
)
