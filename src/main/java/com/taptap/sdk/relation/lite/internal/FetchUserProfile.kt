package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.UserProfile

/**
 * 获取用户资料
 */
internal suspend fun fetchUserProfile(
    openId: String,
    unionId: String,
    callback: TapTapCallback<UserProfile>
) {
    // Catching Throwable also catches CancellationException, so cancelling the caller ends in
    // onFail instead of propagating. An exception thrown by onSuccess also ends in onFail.
    try {
        val result = RetryUtils.retry(
            RetryStrategy.Fixed()
        ) {
            RelationLiteRepository.apiService.getUserProfile(openId, unionId)
        }
        callback.onSuccess(result)
    } catch (e: Throwable) {
        callback.onFail(TapTapException(e.getErrorMessage("获取用户信息失败")))
    }
}
