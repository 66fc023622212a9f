package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One emoji of a group. style is "inline" (drawn inside text as its identifier, such as "[smile]")
 * or "default" (sent on its own as an emoji message). isEmojiTitle marks a heading row that the
 * emoji panel puts in its list (local only).
 */
@Serializable
internal data class Emoji(
    val id: Int = 0,
    val identifier: String = "",
    val name: String = "",
    val image: Image = Image(),
    val style: String = "",
    @Transient
    val isEmojiTitle: Boolean = false,
)
