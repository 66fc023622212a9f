/*
 * One decoded page of friends; missing JSON keys become an empty list and empty nextPage.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FriendsList(
    @SerialName("list") val list: List<FriendsListItem> = emptyList(),
    @SerialName("next_page") val nextPage: String = ""
)
