package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The card a shared message carries, sent as JSON text in MessageShareRequest.sharing. */
@Serializable
internal data class MessageSharingReq(
    @SerialName("params") val messageParams: MessageParams = MessageParams(),
)
