/*
 * Sends a MessageShareRequest through RelationLiteRepository's API, retrying with RetryUtils under
 * RetryStrategy.Fixed, and always reports the result or a TapTapException to the non-null
 * callback.
 */
package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.MessageShareRequest
import com.taptap.sdk.relation.lite.internal.model.SendSharingMessageResult

internal suspend fun sendSharingMessageWithRetry(
    callback: TapTapCallback<SendSharingMessageResult>,
    request: MessageShareRequest
) {
    try {
        val result = RetryUtils.retry(
            strategy = RetryStrategy.Fixed(),
        ) {
            RelationLiteRepository.apiService.sendSharingMessage(request)
        }
        callback.onSuccess(result)
    } catch (e: Throwable) {
        // Any Throwable ends up here, whether it comes from the retried call or from onSuccess
        // above. It is wrapped in one TapTapException whose message comes from getErrorMessage
        // with this default text.
        callback.onFail(TapTapException(e.getErrorMessage("发送失败")))
    }
}
