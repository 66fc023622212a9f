/*
 * Request body for sending a message into a thread, with fields mapped to snake_case JSON keys.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding throws when any key is absent.
 */
@Serializable
data class MessageSendRequest(
    @SerialName("thread_id") val threadId: String,
    @SerialName("thread_type") val threadType: String,
    val contents: String,
    @SerialName("send_id") val sendId: String
)
