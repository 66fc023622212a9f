/*
 * Connects leaderboard callers to a LeaderboardRepository and reports every outcome through
 * callbacks instead of return values. Each load or submit method starts a coroutine in
 * viewModelScope, builds a query map where needed, awaits the repository and then calls onSuccess,
 * or onFailure with the client code and message that BizErrorConverter derives from any thrown
 * error. Separately, error events pushed through submit travel over a shared flow to a collector
 * started at construction, which forwards them to every leaderboard callback registered with
 * TapTapLeaderboard. Because all work runs in viewModelScope, it is cancelled once the ViewModel
 * is cleared.
 */
package com.taptap.sdk.leaderboard.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.leaderboard.BizErrorConverter
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.profile.androidx.TapTapProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * API 调用 ViewModel
 */
class LeaderApiViewModel(
    private val baseUrl: String,
    private val repository: LeaderboardRepository,
) : ViewModel() {
    // === 错误事件通知 ===
    private val event = MutableSharedFlow<LeaderboardError>()

    /**
     * The collector starts at construction and lives as long as viewModelScope, so events emitted
     * later by submit are all delivered here; since the flow keeps no replay, an event emitted
     * while no collector is subscribed is not kept.
     */
    init {
        viewModelScope.launch {
            event.collect {
                // The registered callbacks are read again for each event, so a callback registered
                // after construction still receives later errors.
                TapTapLeaderboard.getRegisteredLeaderboardCallbacks().forEach { c ->
                    c.onLeaderboardResult(it.errorCode.clientCode, it.message)
                }
            }
        }
    }

    /**
     * 构建查询 map 的辅助函数
     * 过滤掉空值和 null 值，避免传递无效参数
     */
    private fun buildQueryMap(vararg pairs: Pair<String, String?>): Map<String, String> {
        // Pairs whose value is null or empty are dropped, for example ("leaderboard_id" to "a",
        // "period_token" to null) gives {leaderboard_id=a}; toMap keeps the last value if a key
        // repeats.
        return pairs.mapNotNull { (key, value) ->
            if (value.isNullOrEmpty()) null else key to value
        }.toMap()
    }

    /**
     * 加载当前玩家排行榜分数
     * 
     * @param leaderboardId 排行榜 ID
     * @param leaderboardCollection 排行榜集合
     * @param periodToken 时间周期 Token
     * @param callback 回调函数
     */
    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>,
    ) {
        viewModelScope.launch {
            try {
                val queryParams = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken
                )
                val res = repository.loadCurrentPlayerLeaderboardScore(
                    leaderboardCollection,
                    queryParams
                )
                // This runs on the viewModelScope dispatcher, so callers receive results there and
                // not on the thread that called this method.
                callback.onSuccess(res)
            } catch (e: Throwable) {
                // Any Throwable from building the query or from the repository goes through the
                // same conversion, so callers only ever see a client code and a message.
                val err = BizErrorConverter.convert(e)
                callback.onFailure(err.errorCode.clientCode, err.message)
            }
        }
    }

    /**
     * 加载排行榜分数列表
     * 
     * @param leaderboardId 排行榜 ID
     * @param leaderboardCollection 排行榜集合
     * @param periodToken 时间周期 Token，可为 null
     * @param nextPageToken 下一页 Token，可为 null
     * @param callback 回调函数
     */
    fun loadLeaderboardScores(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) {
        viewModelScope.launch {
            try {
                val queryParams = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken,
                    "continuation_token" to nextPageToken
                )
                // Only this repository call is given baseUrl; the other calls pass just the
                // collection and query.
                val res = repository.loadLeaderboardScores(
                    baseUrl = baseUrl,
                    collection = leaderboardCollection,
                    query = queryParams
                )
                // Missing scores become an empty list and a missing continuation token becomes "",
                // so callers can treat an empty nextPage as meaning no further page.
                callback.onSuccess(
                    LeaderboardScoresResponse(
                        leaderboard = res.leaderboard,
                        scores = res.scores ?: emptyList(),
                        nextPage = res.nextContinuationToken ?: ""
                    )
                )
            } catch (e: Throwable) {
                val err = BizErrorConverter.convert(e)
                callback.onFailure(err.errorCode.clientCode, err.message)
            }
        }
    }

    /**
     * 加载玩家居中分数列表
     * 
     * @param leaderboardId 排行榜 ID
     * @param leaderboardCollection 排行榜集合
     * @param periodToken 时间周期 Token，可为 null
     * @param maxCount 最大数量，可为 null
     * @param callback 回调函数
     */
    fun loadPlayerCenteredScores(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) {
        viewModelScope.launch {
            try {
                val queryParams = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken,
                    "max_results" to maxCount?.toString()
                )
                val res = repository.loadPlayerCenteredScores(
                    collection = leaderboardCollection,
                    query = queryParams
                )
                callback.onSuccess(
                    LeaderboardScoresResponse(
                        leaderboard = res.leaderboard,
                        scores = res.scores ?: emptyList(),
                        nextPage = res.nextContinuationToken ?: ""
                    )
                )
            } catch (e: Throwable) {
                val err = BizErrorConverter.convert(e)
                callback.onFailure(err.errorCode.clientCode, err.message)
            }
        }
    }

    /**
     * 显示用户资料
     * 
     * @param openId 用户 Open ID
     * @param unionId 用户 Union ID
     */
    fun showProfile(openId: String, unionId: String) {
        // Unlike the other calls, this one delegates at once on the calling thread, with no
        // coroutine and no callback.
        TapTapProfile.showProfile(openId = openId, unionId = unionId)
    }

    /**
     * 发送错误事件，通知所有已注册的排行榜回调
     */
    fun submit(leaderboardError: LeaderboardError) {
        // emit is a suspend call, so it is launched in a coroutine that waits until the collector
        // in init has taken the event.
        viewModelScope.launch { event.emit(leaderboardError) }
    }

    /**
     * 提交分数
     * 
     * @param scores 分数项列表
     * @param callback 回调函数
     */
    fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>,
    ) {
        viewModelScope.launch {
            try {
                // The score list is passed to the repository unchanged, with no query map and no
                // baseUrl.
                val response = repository.submitScores(scores)
                callback.onSuccess(response)
            } catch (e: Throwable) {
                val err = BizErrorConverter.convert(e)
                callback.onFailure(err.errorCode.clientCode, err.message)
            }
        }
    }

}
