package com.taptap.sdk.relation.lite.internal

import android.net.Uri
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.FriendsList
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserList
import com.taptap.sdk.relation.lite.internal.model.UserProfile

object RelationLiteRepository {

    /**
     * Must be assigned before any call. In the callback methods an unset service fails inside the
     * try and is reported through onFail.
     */
    lateinit var apiService: RelationLiteApiService

    suspend fun getFollowingList(nextPage: String, callback: TapTapCallback<RelationLiteUserList>) {
        try {
            val result =
                RetryUtils.retry(RetryStrategy.Fixed()) {
                    // An empty nextPage requests the first page. continuation_token is sent only
                    // when there is a token to continue from.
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
            // Every failure, including the last failed retry, reaches the callback as a
            // TapTapException and is never rethrown. The fixed text is the fallback message passed
            // to getErrorMessage.
            callback.onFail(TapTapException(e.getErrorMessage("获取关注列表失败")))
        }
    }

    suspend fun getFriendsList(nextPage: String, callback: TapTapCallback<RelationLiteUserList>) {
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

    suspend fun getFriendsListInternal(
        nextPage: String,
        callback: TapTapCallback<FriendsList>,
    ) {
        try {
            val result =
                RetryUtils.retry(RetryStrategy.Fixed()) {
                    // A non-empty nextPage is the full URL of the next page
                    if (nextPage.isNotEmpty()) {
                        apiService.getFriendsList(Uri.parse(nextPage).toString())
                    } else {
                        apiService.getFriendsList("$baseUrl/friend/v1/list-by-me")
                    }
                }

            callback.onSuccess(result)
        } catch (e: Throwable) {
            callback.onFail(TapTapException(e.getErrorMessage("获取好友列表失败")))
        }
    }

    /**
     * Unlike the list calls, this has no retry and no callback, so any failure propagates to the
     * caller.
     */
    suspend fun getUserProfile(openId: String, unionId: String): UserProfile {
        return apiService.fetchUserProfile(
            mapOf("open_id" to openId, "union_id" to unionId)
        )
    }
}
