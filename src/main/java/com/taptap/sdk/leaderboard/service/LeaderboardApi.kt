package com.taptap.sdk.leaderboard.service

import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresServerResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 排行榜接口。`collection` is a LeaderboardCollection label ("public" or "friends"); the query
 * maps carry leaderboard_id, period_token, continuation_token and max_results.
 */
interface LeaderboardApi {

    @POST("leaderboard/v1/scores/submit")
    suspend fun submitScores(@Body request: SubmitScoresRequest): SubmitScoresResponse

    /** A page of scores; [url] is the full address of the collection's score list. */
    @GET
    suspend fun loadLeaderboardScores(
        @Url url: String,
        @QueryMap query: Map<String, String>,
    ): LeaderboardScoresServerResponse

    @GET("leaderboard/v1/{collection}/scores/around")
    suspend fun loadPlayerCenteredScores(
        @Path("collection") collection: String,
        @QueryMap query: Map<String, String>,
    ): LeaderboardScoresServerResponse

    @GET("leaderboard/v1/{collection}/scores/me")
    suspend fun loadCurrentPlayerLeaderboardScore(
        @Path("collection") collection: String,
        @QueryMap query: Map<String, String>,
    ): UserScoreResponse

    companion object {
        /** The path of a collection's score list, for [loadLeaderboardScores]. */
        fun scoresPath(collection: String) = "leaderboard/v1/$collection/scores"
    }
}
