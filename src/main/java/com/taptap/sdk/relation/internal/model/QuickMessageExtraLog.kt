/*
 * Logging details for a quick message, its type and id.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake-case keys map to camelCase properties.
 */
@Serializable
data class QuickMessageExtraLog(
    @SerialName("quick_message_type")
    val quickMessageType: String = "",
    @SerialName("quick_message_id")
    val quickMessageId: String = "",
)
