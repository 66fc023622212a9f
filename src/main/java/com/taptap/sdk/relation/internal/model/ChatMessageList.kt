/*
 * Holds one decoded page of thread messages with cursors to neighbouring pages.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let payloads missing any key still decode.
 */
@Serializable
internal data class ChatMessageList(
    val thread: MessageThread = MessageThread(),
    val list: List<MessageItem> = listOf(),
    @SerialName("next_page")
    val nextPage: String = "",
    @SerialName("prev_page")
    val prevPage: String = "",
)
