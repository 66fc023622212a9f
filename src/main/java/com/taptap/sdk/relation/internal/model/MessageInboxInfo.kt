package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The current player's side of a thread: its latest message (id, summary, time in seconds), how
 * many messages are unread and whether the thread is muted.
 */
@Serializable
internal data class MessageInboxInfo(
    val id: String = "",
    val summary: String = "",
    val time: Long = 0,
    @SerialName("unread_count")
    val unreadCount: Long = 0,
    @SerialName("is_mute")
    var isMute: Boolean = false,
)
