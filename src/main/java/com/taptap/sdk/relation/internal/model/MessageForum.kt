/*
 * Carries forum data decoded from JSON by kotlinx.serialization.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an absent JSON key decodes to that default; the key app_id
 * fills appId.
 */
@Serializable
data class MessageForum(
    val icon: Image = Image(),
    val id: Int = 0,
    @SerialName("app_id") val appId: Long = 0L,
    val stat: GameStat = GameStat(),
    val title: String = "",
)
