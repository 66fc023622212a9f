package com.taptap.sdk.leaderboard.androidx

import android.app.Activity
import com.taptap.sdk.leaderboard.androidx.internal.TapLeaderboardInternal
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse

/**
 * TapTapLeaderboard - 排行榜入口. A collection is "public" (all players) or "friends" (the player
 * and the player's friends); a period token names a period of the board (null: the current one).
 * Every request needs a signed-in player: otherwise the callback and the registered callbacks get
 * 500102.
 */
object TapTapLeaderboard {
    private const val KEY = "TapTapLeaderboard"

    @JvmStatic
    fun registerLeaderboardCallback(callback: TapTapLeaderboardCallback) =
        TapLeaderboardInternal.registerLeaderboardCallback(KEY, callback)

    @JvmStatic
    fun unregisterLeaderboardCallback(callback: TapTapLeaderboardCallback) =
        TapLeaderboardInternal.unregisterLeaderboardCallback(KEY, callback)

    @JvmStatic
    fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback> =
        TapLeaderboardInternal.registeredLeaderboardCallbacks

    @JvmStatic
    fun setShareCallback(callback: ITapTapLeaderboardShareCallback?) =
        TapLeaderboardInternal.setShareCallback(KEY, callback)

    @JvmStatic
    fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>,
    ) = TapLeaderboardInternal.submitScores(KEY, scores, callback)

    /** Opens the board [leaderboardId] of [collection] ("public" or "friends"). */
    @JvmStatic
    fun openLeaderboard(activity: Activity, leaderboardId: String, collection: String) =
        TapLeaderboardInternal.openLeaderboard(KEY, activity, LeaderboardDialogArguments(leaderboardId, collection))

    /** A page of the board; [nextPage] is the previous page's nextPage (null or "" for the first). */
    @JvmStatic
    fun loadLeaderboardScores(
        leaderboardId: String,
        collection: String,
        periodToken: String?,
        nextPage: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) = TapLeaderboardInternal.loadLeaderboardScores(
        KEY, leaderboardId, LeaderboardCollection.from(collection), periodToken, nextPage, callback
    )

    /** Up to [count] rows around the signed-in player. */
    @JvmStatic
    fun loadPlayerCenteredScores(
        leaderboardId: String,
        collection: String,
        periodToken: String?,
        count: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) = TapLeaderboardInternal.loadPlayerCenteredScores(
        KEY, leaderboardId, LeaderboardCollection.from(collection), periodToken, count, callback
    )

    @JvmStatic
    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        collection: String,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>,
    ) = TapLeaderboardInternal.loadCurrentPlayerLeaderboardScore(
        KEY, leaderboardId, LeaderboardCollection.from(collection), periodToken, callback
    )
}
