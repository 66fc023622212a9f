/*
 * Describes a batch of leaderboard score submissions, serialized as a submit_scores array with one
 * item per leaderboard.
 */
package com.taptap.sdk.leaderboard.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitScoresRequest(
    @SerialName("submit_scores")
    val scores: List<ScoreItem>
) {
    /**
     * Each item is serialized with the keys leaderboard_id and score.
     */
    @Serializable
    data class ScoreItem(
        @SerialName("leaderboard_id")
        val leaderboardId: String,
        val score: Long
    )
}
