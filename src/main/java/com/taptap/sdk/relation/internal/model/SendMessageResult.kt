/*
 * Serializable result of a send holding one message and its send id; fields missing from input
 * take their defaults.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SendMessageResult(
    val message: MessageItem = MessageItem(),
    val sendId: String = "",
)
