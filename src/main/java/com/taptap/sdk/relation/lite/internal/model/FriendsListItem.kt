/*
 * Describes one decoded friend entry, pairing user info, activity status, creation time and inbox
 * info with two mutable flags.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty objects, zero or false; hasDraft and
 * isSelected map to keys of the same names.
 */
@Serializable
internal data class FriendsListItem(
    val user: SdkFriendsInfo = SdkFriendsInfo(),
    @SerialName("activity_status") var activityStatus: FriendActivityStatus = FriendActivityStatus(),
    @SerialName("created_time") val createdTime: Long = 0,
    @SerialName("message_inbox_info") val messageInboxInfo: MessageInboxInfo = MessageInboxInfo(),
    /** 草稿状态 */
    var hasDraft: Boolean = false,
    /** 选中状态 */
    var isSelected: Boolean = false,
)
