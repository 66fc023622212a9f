/*
 * Serializable result holding a list of messages and a send id; fields missing from input take
 * their defaults.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SendSharingMessageResult(
    val list: List<MessageItem> = emptyList(),
    val sendId: String = "",
)
