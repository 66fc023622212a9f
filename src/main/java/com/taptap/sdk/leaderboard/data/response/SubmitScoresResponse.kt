/*
 * The answer to a score submission: for each submitted item, the score sent and the player's best
 * score on that board in the current period after it.
 */
package com.taptap.sdk.leaderboard.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitScoresResponse(
    val items: List<Item> = listOf(),
) {
    @Serializable
    data class Item(
        @SerialName("leaderboard_id")
        val leaderboardId: String = "",
        val score: Long = 0,
        @SerialName("best_score")
        val bestScore: Long = 0,
    )
}
