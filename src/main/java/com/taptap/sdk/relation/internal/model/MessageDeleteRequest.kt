/*
 * Holds the thread and the message ids that a request to delete messages carries.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys are thread_id, thread_type and ids, and all the ids go in one string.
 */
@Serializable
internal data class MessageDeleteRequest(
    @SerialName("thread_id")
    val threadId: String,
    @SerialName("thread_type")
    val threadType: String,
    val ids: String,
)
