package com.taptap.sdk.leaderboard.core

import android.app.Activity
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse

/**
 * Every operation takes a key string first. All methods return Unit, so results arrive only
 * through the callback argument.
 */
internal interface LeaderboardInterface {
    /**
     * Leaderboard share callback
     */
    val shareCallback: ITapTapLeaderboardShareCallback?

    /**
     * Callbacks registered by all features
     */
    val registeredLeaderboardCallbacks: List<TapTapLeaderboardCallback>

    /**
     * Register event callback for Leaderboard
     */
    fun registerLeaderboardCallback(key: String, callback: TapTapLeaderboardCallback?)

    /**
     * Unregister event callback for Leaderboard
     */
    fun unregisterLeaderboardCallback(key: String, callback: TapTapLeaderboardCallback?)

    /**
     * Set the callback when using native to share images
     */
    fun setShareCallback(key: String, callback: ITapTapLeaderboardShareCallback?)

    // Request related
    fun submitScores(
        key: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    )

    /**
     * Implementations inherit these null defaults and cannot redeclare them. Because callback
     * follows the defaulted parameters, callers that omit periodToken or pageToken must pass callback
     * by name.
     */
    fun loadLeaderboardScores(
        key: String,
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String? = null,
        pageToken: String? = null,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    )

    /**
     * As with the methods above, omitting periodToken or count means callback has to be passed by name.
     */
    fun loadPlayerCenteredScores(
        key: String,
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String? = null,
        count: Int? = null,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    )

    /**
     * periodToken is optional; leaving it out means callback must be named.
     */
    fun loadCurrentPlayerLeaderboardScore(
        key: String,
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String? = null,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    )

    // UI related
    fun openLeaderboard(
        key: String,
        activity: Activity,
        arguments: LeaderboardDialogArguments
    )

    fun showTapUserProfile(
        key: String,
        activity: Activity,
        arguments: UserProfileDialogArguments
    )

    /**
     * Accepts a LeaderboardError, which pairs an ErrorCode with its message.
     */
    fun submit(error: LeaderboardError)
}
