package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

/**
 * Who wrote a message: id is the writer's sdk user id.
 */
@Serializable
data class Sender(
    val id: String = "",
    val name: String = "",
    val avatar: String = "",
)
