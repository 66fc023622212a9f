package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

/**
 * The emoji sets the server offers, in display order; a missing list decodes as empty.
 */
@Serializable
internal data class EmojiGroup(
    val list: List<EmojiList> = emptyList(),
)
