package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A message the server stored: its id, its type ("user" for text, "object" for a card) and object type. */
@Serializable
data class MessageItem(
    @SerialName("message_id") val messageId: String = "",
    val type: String = "",
    @SerialName("obj_type") val objType: String = "",
)
