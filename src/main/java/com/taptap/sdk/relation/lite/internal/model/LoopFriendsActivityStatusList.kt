/*
 * One page of per-user friend activity statuses, plus a next-page token.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to an empty list and an empty token.
 */
@Serializable
data class LoopFriendsActivityStatusList(
    val list: List<LoopFriendsActivityStatus> = emptyList(),
    @SerialName("next_page")
    val nextPage: String = "",
)
