/*
 * One page of per-user activity statuses plus a next_page string.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to an empty list and an empty next_page.
 */
@Serializable
internal data class LoopFriendsActivityStatusList(
    @SerialName("list") val list: List<LoopFriendsActivityStatus> = emptyList(),
    @SerialName("next_page") val nextPage: String = "",
)
