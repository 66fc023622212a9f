/*
 * One friend entry decoded from JSON, pairing the user with activity status, creation time and
 * inbox info, with defaults so absent keys still decode.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * activityStatus, hasDraft and isSelected are var, so an entry can be changed in place after
 * decoding.
 */
@Serializable
internal data class FriendsListItem(
    @SerialName("user") val user: SdkFriendsInfo = SdkFriendsInfo(),
    @SerialName("activity_status") var activityStatus: FriendActivityStatus = FriendActivityStatus(),
    @SerialName("created_time") val createdTime: Long = 0,
    @SerialName("message_inbox_info") val messageInboxInfo: MessageInboxInfo = MessageInboxInfo(),
    var hasDraft: Boolean = false, // 之前是否有草稿
    var isSelected: Boolean = false
)
