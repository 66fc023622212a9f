/*
 * Request body for sharing content into a message thread, serialized to JSON through
 * kotlinx.serialization.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contents and sharing have no SerialName, so their JSON keys match the property names exactly.
 */
@Serializable
internal data class MessageShareRequest(
    @SerialName("thread_id")
    val threadId: String,
    @SerialName("thread_type")
    val threadType: String,
    val contents: String,
    val sharing: String,
    @SerialName("send_id")
    val sendId: String
)
