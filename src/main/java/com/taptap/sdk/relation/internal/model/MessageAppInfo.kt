/*
 * Describes an app by images, id, stats, tags, title and title labels, decoded with
 * kotlinx.serialization.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take these defaults, and the JSON key title_labels fills
 * titleLabels.
 */
@Serializable
data class MessageAppInfo(
    val banner: Image = Image(),
    val icon: Image = Image(),
    val id: Long = 0,
    val stat: GameStat = GameStat(),
    val tags: List<GameTag> = emptyList(),
    val title: String = "",
    @SerialName("title_labels")
    val titleLabels: List<String> = listOf(),
)
