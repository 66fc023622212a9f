package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A time marker between messages: timestamp in milliseconds, and the message it stands above.
 */
@Serializable
data class Timeline(
    val timestamp: Long = 0,
    @SerialName("message_id")
    val messageId: String = "",
)
