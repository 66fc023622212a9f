/*
 * Decodes one page of friend entries, and a missing list or next_page field defaults to an empty
 * value.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FriendsList(
    val list: List<FriendsListItem> = listOf(),
    @SerialName("next_page") val nextPage: String = "",
)
