/*
 * Serializable realtime payload that pairs one thread with one message item; every field has a
 * default, so absent JSON keys decode to those defaults.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.bifrost.internal.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealtimeSendMessage(
    val thread: MessageThread = MessageThread(),
    val message: MessageItem = MessageItem(),
    @SerialName("is_reload_required") val isReloadRequired: Boolean = false,
) : Message
