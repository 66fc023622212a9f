/*
 * Serializable game statistics that pair a nested rating with topic and favorite counts.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case keys onto these fields, and the defaults fill in any keys that
 * are missing during decoding.
 */
@Serializable
data class GameStat(val rating: GameRating = GameRating(), @SerialName("topic_count") val topicCount: Long = 0, @SerialName("favorite_count") val favoriteCount: Long = 0)
