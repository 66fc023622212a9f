/*
 * Wraps the leaderboard API so that callers pass a collection and a query map instead of building
 * paths. Score lists are fetched from an address built on a base URL that the caller gives.
 * Player-centred windows and the current player's score use the API's relative paths, with the
 * collection label placed in the path. A submission wraps all of its items in one request body.
 */
package com.taptap.sdk.leaderboard.repository

import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresServerResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.service.LeaderboardApi

/**
 * 排行榜数据仓库: each call is one request to [api]; failures reach the caller as thrown
 * exceptions (a server answer as TapNetworkException).
 */
class LeaderboardRepository(private val api: LeaderboardApi) {

    suspend fun submitScores(scores: List<SubmitScoresRequest.ScoreItem>): SubmitScoresResponse =
        api.submitScores(SubmitScoresRequest(scores))

    /**
     * Trailing slashes are trimmed so that the join has exactly one slash: a base of "host/" with
     * the public collection gives "host/leaderboard/v1/public/scores".
     */
    suspend fun loadLeaderboardScores(
        baseUrl: String,
        collection: LeaderboardCollection,
        query: Map<String, String>,
    ): LeaderboardScoresServerResponse = api.loadLeaderboardScores(
        "${baseUrl.trimEnd('/')}/${LeaderboardApi.scoresPath(collection.label)}",
        query
    )

    suspend fun loadPlayerCenteredScores(
        collection: LeaderboardCollection,
        query: Map<String, String>,
    ): LeaderboardScoresServerResponse = api.loadPlayerCenteredScores(collection.label, query)

    suspend fun loadCurrentPlayerLeaderboardScore(
        collection: LeaderboardCollection,
        query: Map<String, String>,
    ): UserScoreResponse = api.loadCurrentPlayerLeaderboardScore(collection.label, query)
}
