package com.taptap.sdk.relation.lite.internal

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

object RelationLiteRepository {
    /**
     * The service is built once, on first use, with baseUrl as it is at that moment. The fans URL
     * below reads baseUrl again on every call.
     */
    private val apiService: RelationLiteApiService by lazy {
        provideRetrofit(baseUrl).create(RelationLiteApiService::class.java)
    }

    fun followUser(
        request: UserFollowRequest,
        callback: TapTapCallback<FriendsFollowItem>
    ): Job = runAsync {
        try {
            // Retries wrap only the network call. If the attempts run out, the last error lands in
            // the catch below and is reported once through onFail.
            val result = RetryUtils.retry(RetryStrategy.Fixed()) {
                apiService.followUser(request)
            }
            // The result is emitted to followResult before onSuccess runs, so collectors of that
            // flow see the new follow state no later than the caller does.
            RelationLiteDataStore.followResult.emit(result)
            callback.onSuccess(result)
        } catch (e: Throwable) {
            callback.onFail(TapTapException(e.getErrorMessage("关注失败")))
        }
    }

    fun getFansList(
        nextPage: String,
        callback: TapTapCallback<RelationLiteUserList>
    ): Job = runAsync {
        try {
            val result = RetryUtils.retry(RetryStrategy.Fixed()) {
                // An empty nextPage means the first page, so no continuation_token is sent at all
                // rather than an empty one.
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
     * The returned Job lets the caller track or cancel the request.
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

    fun unfollowUser(
        userId: String,
        callback: TapTapCallback<FriendsFollowItem>
    ): Job = runAsync(
        unfollowUserTask(callback, userId)
    )
}
