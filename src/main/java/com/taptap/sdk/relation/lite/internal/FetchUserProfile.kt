package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.UserProfile
import kotlin.coroutines.cancellation.CancellationException

/**
 * 获取用户资料
 */
internal suspend fun fetchUserProfile(
    openId: String,
    unionId: String,
    callback: TapTapCallback<UserProfile>
) {
    // CancellationException is rethrown so cancelling the caller propagates instead of ending in
    // onFail. onSuccess is called outside the try, so its exceptions never reach onFail.
    val result = try {
        RetryUtils.retry(
            RetryStrategy.Fixed()
        ) {
            RelationLiteRepository.apiService.getUserProfile(openId, unionId)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        callback.onFail(TapTapException(e.getErrorMessage("获取用户信息失败")))
        return
    }
    callback.onSuccess(result)
}
