/*
 * Serializable emoji set with icon, items, numeric id and style; absent fields decode to defaults.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable

@Serializable
internal data class EmojiList(
    val icon: Image = Image(),
    val items: List<Emoji> = emptyList(),
    val id: Int = 0,
    val style: String = "",
)
