package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the data class for Friends Apply List.
 *
 * @property list The list of Friends Apply List items.
 * @property nextPage The next page of the Friends Apply List.
 */
@Serializable
internal data class FriendsApplyList(
    @SerialName("list") val list: List<FriendsApplyListItem> = emptyList(),
    @SerialName("next_page") val nextPage: String = ""
)
