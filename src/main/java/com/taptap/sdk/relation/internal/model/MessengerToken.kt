package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the realtime client subscribes with: the service name, the address of its push channel and
 * the token (JWT) that names the player there.
 */
@Serializable
internal data class MessengerToken(
    @SerialName("svc")
    val serviceName: String = "",
    val url: String = "",
    val token: String = "",
)
