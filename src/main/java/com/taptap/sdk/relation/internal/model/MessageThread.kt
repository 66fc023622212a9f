package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A chat as one player sees it: threadId is the other player's sdk user id, name and avatar are
 * theirs.
 */
@Serializable
data class MessageThread(
    @SerialName("thread_id")
    val threadId: String = "",
    @SerialName("thread_type")
    val threadType: String = "user",
    val name: String = "",
    val avatar: String = "",
)
