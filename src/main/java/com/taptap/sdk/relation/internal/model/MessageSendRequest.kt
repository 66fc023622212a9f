/*
 * Serializable payload for sending message text to a thread; three fields are written under
 * snake_case keys, and every field must be supplied because none has a default.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageSendRequest(
    @SerialName("thread_id")
    val threadId: String,
    @SerialName("thread_type")
    val threadType: String,
    val contents: String,
    @SerialName("send_id")
    val sendId: String,
)
