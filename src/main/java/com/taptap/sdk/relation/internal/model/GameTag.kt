package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

/**
 * A tag shown on a game card.
 */
@Serializable
data class GameTag(
    val value: String = "",
)
