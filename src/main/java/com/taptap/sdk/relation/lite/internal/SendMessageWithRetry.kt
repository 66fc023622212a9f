/*
 * Sends a MessageSendRequest through RelationLiteRepository's API, retrying under
 * RetryStrategy.Fixed, and passes either the service result or a TapTapException to a callback
 * that may be null.
 */
package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.MessageSendRequest
import com.taptap.sdk.relation.lite.internal.model.SendMessageResult

internal suspend fun sendMessageWithRetry(
    callback: TapTapCallback<SendMessageResult>?,
    request: MessageSendRequest
) {
    try {
        val result = RetryUtils.retry(
            strategy = RetryStrategy.Fixed(),
        ) {
            RelationLiteRepository.apiService.sendMessage(request)
        }
        // This call is inside the try, so an exception thrown by onSuccess is also caught and sent
        // to onFail. With a null callback the outcome is dropped.
        callback?.onSuccess(result)
    } catch (e: Throwable) {
        callback?.onFail(TapTapException(e.getErrorMessage("发送失败")))
    }
}
