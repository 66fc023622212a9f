/*
 * Holds one decoded page of leaderboard scores plus the next_page cursor used to fetch more.
 */
package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only leaderboard may be absent; scores and next_page have no defaults, so decoding fails without
 * them.
 */
@Serializable
data class LeaderboardScoresResponse(
    val leaderboard: Leaderboard? = null,
    val scores: List<Score>,
    @SerialName("next_page")
    val nextPage: String,
)
