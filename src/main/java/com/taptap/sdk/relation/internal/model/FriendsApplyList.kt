/*
 * Holds one page of friend-application items and the next_page string; missing JSON keys take the
 * defaults.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FriendsApplyList(
    val list: List<FriendsApplyListItem> = listOf(),
    @SerialName("next_page")
    val nextPage: String = ""
)
