package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The inbox of the conversation with one friend. */
@Serializable
internal data class MessageInboxInfo(
    @SerialName("unread_count") val unreadCount: Long = 0,
)
