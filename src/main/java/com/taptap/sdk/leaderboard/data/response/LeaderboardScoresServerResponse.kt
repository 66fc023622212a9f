/*
 * Models a leaderboard-scores payload for kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing keys decode as null or false instead of failing.
 */
@Serializable
data class LeaderboardScoresServerResponse(
    val leaderboard: Leaderboard? = null,
    val scores: List<Score>? = null,
    @SerialName("next_continuation_token")
    val nextContinuationToken: String? = null,
    @SerialName("is_truncated")
    val isTruncated: Boolean = false
)
