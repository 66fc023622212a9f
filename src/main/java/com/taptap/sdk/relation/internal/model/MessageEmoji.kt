/*
 * Describes one emoji that a message can carry.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing JSON key decodes to 0, an empty string or Image().
 */
@Serializable
data class MessageEmoji(
    val id: Int = 0,
    val identifier: String = "",
    val name: String = "",
    val image: Image = Image(),
    val style: String = "",
)
