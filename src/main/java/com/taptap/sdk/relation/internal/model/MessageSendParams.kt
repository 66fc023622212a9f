/*
 * Holds one outgoing message's receiver, text, sharing and image parts; every field has a default,
 * and only sendState can change after construction.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageSendParams(
    var sendState: Int = 2,
    val receiverUserId: String = "",
    val contents: String = "",
    val sharingReq: MessageSharingReq = MessageSharingReq(),
    val imageSendParams: ImageSendParams = ImageSendParams(),
)
