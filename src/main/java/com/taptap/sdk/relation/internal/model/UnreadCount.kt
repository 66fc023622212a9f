package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The player's unread chat messages (all threads) and followers not yet seen.
 */
@Serializable
internal data class UnreadCount(
    val total: Int = 0,
    @SerialName("new_fans")
    val newFans: Int = 0,
)
