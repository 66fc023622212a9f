package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable

/**
 * One emoji of a group. style is "inline" (drawn inside text as its identifier, such as "[smile]")
 * or "default" (sent on its own as an emoji message).
 */
@Serializable
internal data class Emoji(
    val id: Int = 0,
    val identifier: String = "",
    val name: String = "",
    val image: Image = Image(),
    val style: String = "",
)
