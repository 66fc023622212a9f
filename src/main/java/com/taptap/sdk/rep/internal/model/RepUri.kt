package com.taptap.sdk.rep.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server's answer to a link: the address to open. */
@Serializable
data class RepUri(@SerialName("uri") val uri: String)
