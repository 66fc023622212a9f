/*
 * Serializable quick message bundling text, contents, logging details and a sharing request.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent fields decode.
 */
@Serializable
data class QuickMessage(
    val text: String = "",
    val contents: String = "",
    @SerialName("extra_log")
    val extraLog: QuickMessageExtraLog = QuickMessageExtraLog(),
    val sharing: MessageSharingReq = MessageSharingReq(),
)
