/*
 * Unfollows a user by calling the API under a fixed retry strategy, publishes the returned item to
 * the shared data store, then hands it to the callback; any throwable, including one from emit or
 * onSuccess, ends in onFail instead.
 */
package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.lite.internal.datastore.RelationLiteDataStore
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.FriendsFollowItem

internal suspend fun RelationLiteRepository.unfollowUser(
    callback: TapTapCallback<FriendsFollowItem>,
    userId: String,
) {
    try {
        val result: FriendsFollowItem = RetryUtils.retry(RetryStrategy.Fixed()) {
            apiService.unfollowUser(mapOf("sdk_user_id" to userId))
        }
        // Emits before onSuccess, so data store collectors get the item before the caller does.
        RelationLiteDataStore.unfollowResult.emit(result)
        callback.onSuccess(result)
    } catch (throwable: Throwable) {
        callback.onFail(TapTapException(throwable.getErrorMessage("取关失败")))
    }
}
