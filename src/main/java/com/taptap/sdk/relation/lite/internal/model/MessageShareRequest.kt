/*
 * Serializable payload whose JSON keys use snake_case names for the thread and send identifiers.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing contents key decodes as empty text, while every other field must be present.
 */
@Serializable
internal data class MessageShareRequest(
    @SerialName("thread_id")
    val threadId: String,
    @SerialName("thread_type")
    val threadType: String,
    val contents: String = "",
    val sharing: String,
    @SerialName("send_id")
    val sendId: String,
)
