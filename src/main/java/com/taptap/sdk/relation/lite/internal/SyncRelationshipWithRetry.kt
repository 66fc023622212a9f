/*
 * Builds a SyncRelationshipRequest from the caller's nickname, the friend's nickname and ids, and
 * the current TapTime. It sends the request through RelationLiteRepository's API with RetryUtils
 * and reports only whether the call completed.
 */
package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapTime
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.logger.logError
import com.taptap.sdk.relation.lite.internal.model.SyncRelationshipRequest

/**
 * 同步好友关系
 *
 * 请求成功时 callback 回调 onSuccess(true)，出现异常时回调 onFail 并记录错误日志
 */
internal suspend fun syncRelationshipWithRetry(
    callback: TapTapCallback<Boolean>,
    action: Int,
    nickname: String,
    friendNickname: String,
    friendOpenId: String,
    friendUnionId: String
) {
    try {
        RetryUtils.retry(
            strategy = RetryStrategy.Fixed(),
        ) {
            // The request is created inside the retried block, so each run of the block stamps it
            // with the TapTime value at that moment.
            RelationLiteRepository.apiService.syncRelation(
                SyncRelationshipRequest(
                    action = action,
                    timestamp = TapTime.currentTimeInMillis,
                    nickname = nickname,
                    targetNickname = friendNickname,
                    targetOpenId = friendOpenId,
                    targetUnionId = friendUnionId
                )
            )
        }
        // The response is ignored. Success only means the retried call returned without throwing.
        callback.onSuccess(true)
    } catch (e: Throwable) {
        callback.onFail(TapTapException(e.getErrorMessage("同步好友关系失败")))
        // This runs after onFail, so if onFail throws, nothing is logged. The entry records every
        // input together with the exception.
        logError(
            "syncRelationship failed: action=$action, nickname=$nickname, friendNickname=$friendNickname, friendOpenId=$friendOpenId, friendUnionId=$friendUnionId",
            e
        )
    }
}
