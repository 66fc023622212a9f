/*
 * Fetches specific chat messages from one thread by id and delivers them to a callback. The
 * receiver's user id is sent as thread_id, and the message ids travel comma-joined in ids. The
 * request goes through TapHttpCall with RelationApiMultiGetMessageParser and the default backoff
 * retry, and the awaited result is split into onSuccess or onFail.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.logger.logError
import com.taptap.sdk.relation.internal.model.ChatMessageList

internal class RelationApiMultiGetMessageCall(
    private val receiverUserId: String,
    private val messageIds: List<String>,
    private val callback: TapTapCallback<ChatMessageList>,
) {
    suspend operator fun invoke() {
        val queryMap =
            mutableMapOf(
                "thread_id" to receiverUserId,
                "ids" to messageIds.joinToString(","),
            )
        val param = netApi.get("/message/v1/multi-get")
        for ((key, value) in queryMap) {
            param.addQuery(key, value)
        }
        val result =
            TapHttpCall(
                param,
                TapHttpParser.SdkDefaultParser(dataParser = RelationApiMultiGetMessageParser),
                TapHttpRetry.SdkDefault(param.backoffHandler),
            ).enqueueResult()
        if (result.isSuccess) {
            callback.onSuccess(result.getOrThrow())
        }
        // Failures are logged through logError and reach the callback's onFail.
        result.exceptionOrNull()?.let {
            logError("multiGetMessage fail", it)
            callback.onFail(TapTapException(it.message ?: "multi get message failed"))
        }
    }
}
