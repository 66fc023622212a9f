/*
 * Carries a leaderboard id and collection string for the leaderboard dialog, serializable with
 * kotlinx.serialization.
 */
package com.taptap.sdk.leaderboard.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardDialogArguments(
    val leaderboardId: String,
    val collection: String
)
