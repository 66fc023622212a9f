/*
 * Serializable review inside a message: app, author, score, contents and id, each with a default
 * when absent.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageReview(
    val app: MessageAppInfo = MessageAppInfo(),
    val author: Author = Author(),
    val score: Int = 0,
    val contents: MessageContents = MessageContents(),
    val id: Long = 0L,
)
