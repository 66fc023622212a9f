/*
 * Models the current user's score together with its leaderboard, decoded by kotlinx.serialization.
 */
package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so absent keys still decode.
 */
@Serializable
data class UserScoreResponse(
    @SerialName("current_user_score")
    val currentUserScore: Score? = null,
    val leaderboard: Leaderboard? = null
)
