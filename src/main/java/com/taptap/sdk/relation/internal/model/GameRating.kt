/*
 * Serializable model holding a rating score, which is kept as text rather than a number.
 */
package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class GameRating(val score: String = "")
