/*
 * Exposes relation-lite network calls (follow, fans, following, friends, profile, messages,
 * relationship sync) through one singleton that returns a coroutine Job for each call. Every
 * public method with a callback hands runAsync a suspend block and returns the Job that runAsync
 * gives back, and results arrive through the TapTapCallback. The blocks shown here wrap the
 * request in RetryUtils.retry with a Fixed strategy and turn any Throwable into onFail carrying a
 * TapTapException. apiService is shared by all calls, so it must be assigned before any block
 * runs. Successful follows are also emitted to RelationLiteDataStore.followResult.
 */
package com.taptap.sdk.relation.lite.internal

import android.net.Uri
import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.relation.lite.internal.datastore.RelationLiteDataStore
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.extensions.runAsync
import com.taptap.sdk.relation.lite.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.lite.internal.model.FriendsList
import com.taptap.sdk.relation.lite.internal.model.MessageSendRequest
import com.taptap.sdk.relation.lite.internal.model.MessageShareRequest
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserList
import com.taptap.sdk.relation.lite.internal.model.SendMessageResult
import com.taptap.sdk.relation.lite.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.lite.internal.model.UserFollowRequest
import com.taptap.sdk.relation.lite.internal.model.UserProfile
import kotlinx.coroutines.Job

internal object RelationLiteRepository {

    /**
     * Until this is assigned, any access throws. Inside the callback blocks that error is caught
     * and reported through onFail, but the suspend getUserProfile lets it propagate to its caller.
     */
    lateinit var apiService: RelationLiteApiService

    /**
     * Returns the block without running it; the request starts only when runAsync invokes it. An
     * empty nextPage requests the first page, and any other value, for example "abc", is sent as
     * continuation_token=abc.
     */
    private fun getFollowingListTask(callback: TapTapCallback<RelationLiteUserList>, nextPage: String): suspend () -> Unit = {
        try {
            val result =
                RetryUtils.retry(RetryStrategy.Fixed()) {
                    if (nextPage.isNotEmpty()) {
                        apiService.getRelationLiteUserList(
                            "$baseUrl/friend-lite/v1/following-by-me",
                            mapOf("continuation_token" to nextPage),
                        )
                    } else {
                        apiService.getRelationLiteUserList(
                            "$baseUrl/friend-lite/v1/following-by-me"
                        )
                    }
                }
            callback.onSuccess(result)
        } catch (e: Throwable) {
            // Because the catch also covers callback.onSuccess, an exception thrown by onSuccess
            // leads to onFail being called as well.
            callback.onFail(TapTapException(e.getErrorMessage("获取关注列表失败")))
        }
    }

    /**
     * Same paging rule as the following list, against the list-by-me path.
     */
    private fun getFriendsListTask(callback: TapTapCallback<RelationLiteUserList>, nextPage: String): suspend () -> Unit = {
        try {
            val result =
                RetryUtils.retry(RetryStrategy.Fixed()) {
                    if (nextPage.isNotEmpty()) {
                        apiService.getRelationLiteUserList(
                            "$baseUrl/friend-lite/v1/list-by-me",
                            mapOf("continuation_token" to nextPage),
                        )
                    } else {
                        apiService.getRelationLiteUserList("$baseUrl/friend-lite/v1/list-by-me")
                    }
                }
            callback.onSuccess(result)
        } catch (e: Throwable) {
            callback.onFail(TapTapException(e.getErrorMessage("获取好友列表失败")))
        }
    }

    /**
     * Unlike the token-based lists, this returns FriendsList and pages by URL rather than by a
     * continuation_token parameter.
     */
    private fun getFriendsListInternalTask(
        callback: TapTapCallback<FriendsList>,
        nextPage: String,
    ): suspend () -> Unit = {
        try {
            val result =
                RetryUtils.retry(RetryStrategy.Fixed()) {
                    // A non-empty nextPage is the full URL of the next page
                    if (nextPage.isNotEmpty()) {
                        apiService.getFriendsList(Uri.parse(nextPage).toString())
                    } else {
                        // An empty nextPage falls back to the first page of the friend/v1 list.
                        apiService.getFriendsList("$baseUrl/friend/v1/list-by-me")
                    }
                }

            callback.onSuccess(result)
        } catch (e: Throwable) {
            callback.onFail(TapTapException(e.getErrorMessage("获取好友列表失败")))
        }
    }

    /**
     * Has no retry and no try/catch, so network or parsing errors reach the caller directly. The
     * callback overload below delegates to fetchUserProfile instead.
     */
    suspend fun getUserProfile(openId: String, unionId: String): UserProfile {
        return apiService.fetchUserProfile(
            mapOf("open_id" to openId, "union_id" to unionId)
        )
    }

    /**
     * Builds the service with baseUrl as it is at that moment; the init task assigns apiService
     * from it at each SDK start. The fans URL below reads baseUrl again on every call.
     */
    fun createApiService(): RelationLiteApiService = run {
        provideRetrofit(baseUrl).create(RelationLiteApiService::class.java)
    }

    /**
     * Order matters here: the result is emitted to followResult before onSuccess. If emit throws,
     * the catch reports a failure even though the follow request itself succeeded.
     */
    fun followUser(
        request: UserFollowRequest,
        callback: TapTapCallback<FriendsFollowItem>
    ): Job = runAsync {
        try {
            val result = RetryUtils.retry(RetryStrategy.Fixed()) {
                apiService.followUser(request)
            }
            // This emit happens inside the runAsync coroutine, so if emit suspends, onSuccess is
            // held back until it returns.
            RelationLiteDataStore.followResult.emit(result)
            callback.onSuccess(result)
        } catch (e: Throwable) {
            callback.onFail(TapTapException(e.getErrorMessage("关注失败")))
        }
    }

    /**
     * Builds its block inline rather than through a task factory, but follows the same paging and
     * error rules. baseUrl is read when the block runs, not when getFansList is called.
     */
    fun getFansList(
        nextPage: String,
        callback: TapTapCallback<RelationLiteUserList>
    ): Job = runAsync {
        try {
            val result = RetryUtils.retry(RetryStrategy.Fixed()) {
                if (nextPage.isNotEmpty()) {
                    apiService.getRelationLiteUserList(
                        "$baseUrl/friend-lite/v1/fans-by-me",
                        mapOf("continuation_token" to nextPage)
                    )
                } else {
                    apiService.getRelationLiteUserList("$baseUrl/friend-lite/v1/fans-by-me")
                }
            }
            callback.onSuccess(result)
        } catch (e: Throwable) {
            callback.onFail(TapTapException(e.getErrorMessage("获取粉丝列表失败")))
        }
    }

    /**
     * The following and friends lists differ only in path and failure text. Both share the
     * empty-or-token paging rule.
     */
    fun getFollowingList(
        nextPage: String,
        callback: TapTapCallback<RelationLiteUserList>
    ): Job = runAsync(
        getFollowingListTask(callback, nextPage)
    )

    fun getFriendsList(
        nextPage: String,
        callback: TapTapCallback<RelationLiteUserList>
    ): Job = runAsync(
        getFriendsListTask(callback, nextPage)
    )

    fun getFriendsListInternal(
        nextPage: String,
        callback: TapTapCallback<FriendsList>
    ): Job = runAsync(
        getFriendsListInternalTask(callback, nextPage)
    )

    fun getUserProfile(
        openId: String,
        unionId: String,
        callback: TapTapCallback<UserProfile>
    ): Job = runAsync(
        getUserProfileTask(callback, openId, unionId)
    )

    /**
     * The callback may be null, so sendMessageWithRetry is handed a nullable callback.
     */
    fun sendMessage(
        request: MessageSendRequest,
        callback: TapTapCallback<SendMessageResult>? = null
    ): Job = runAsync(
        sendMessageTask(callback, request)
    )

    fun sendSharingMessage(
        request: MessageShareRequest,
        callback: TapTapCallback<SendSharingMessageResult>
    ): Job = runAsync(
        sendSharingMessageTask(callback, request)
    )

    /**
     * friendOpenId and friendUnionId default to empty strings and are passed unchanged to
     * syncRelationshipWithRetry.
     */
    fun syncRelationship(
        platformType: Int,
        nickname: String,
        friendNickname: String,
        friendOpenId: String = "",
        friendUnionId: String = "",
        callback: TapTapCallback<Boolean>
    ): Job = runAsync(
        syncRelationshipTask(
            callback,
            platformType,
            nickname,
            friendNickname,
            friendOpenId,
            friendUnionId
        )
    )

    /**
     * Public entry with userId first. The task below calls unfollowUser with the callback first,
     * which resolves by parameter types to a different overload, so this method does not call
     * itself.
     */
    fun unfollowUser(
        userId: String,
        callback: TapTapCallback<FriendsFollowItem>
    ): Job = runAsync(
        unfollowUserTask(callback, userId)
    )

    // The blocks that runAsync runs for the calls above; the work is in the suspend helpers.
    private fun getUserProfileTask(
        callback: TapTapCallback<UserProfile>,
        openId: String,
        unionId: String
    ): suspend () -> Unit = { fetchUserProfile(openId, unionId, callback) }

    /**
     * Keeps the nullable callback type from sendMessage.
     */
    private fun sendMessageTask(
        callback: TapTapCallback<SendMessageResult>?,
        request: MessageSendRequest
    ): suspend () -> Unit = { sendMessageWithRetry(callback, request) }

    private fun sendSharingMessageTask(
        callback: TapTapCallback<SendSharingMessageResult>,
        request: MessageShareRequest
    ): suspend () -> Unit = { sendSharingMessageWithRetry(callback, request) }

    /**
     * Passes the six arguments in the same order that syncRelationship received them.
     */
    private fun syncRelationshipTask(
        callback: TapTapCallback<Boolean>,
        platformType: Int,
        nickname: String,
        friendNickname: String,
        friendOpenId: String,
        friendUnionId: String
    ): suspend () -> Unit = {
        syncRelationshipWithRetry(callback, platformType, nickname, friendNickname, friendOpenId, friendUnionId)
    }

    /**
     * Matches the (TapTapCallback, String) overload of unfollowUser, not the public (String,
     * TapTapCallback) one.
     */
    private fun unfollowUserTask(
        callback: TapTapCallback<FriendsFollowItem>,
        userId: String
    ): suspend () -> Unit = { unfollowUser(callback, userId) }
}
