/*
 * Loads the quick-message list with a plain GET and forwards the outcome to the callback: the
 * decoded QuickMessageList on success, or a TapTapException carrying the failure's message on
 * error.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.model.QuickMessageList

internal suspend fun fetchQuickMessageList(callback: TapTapCallback<QuickMessageList>) {
    val queryMap = mutableMapOf<String, String>()
    val headers = mutableMapOf<String, String>()
    val param = netApi.get("message/v1/quick-message-list")
    queryMap.forEach { (key, value) -> param.addQuery(key, value) }
    headers.forEach { (key, value) -> param.addHeader(key, value) }
    // Parsing goes through deserializeQuickMessageList, and retries follow the backoff handler
    // attached to this request.
    val result = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser(deserializer = deserializeQuickMessageList),
        TapHttpRetry.SdkDefault(param.backoffHandler)
    ).enqueueResult()
    result.onSuccess {
        callback.onSuccess(it)
    }
    result.exceptionOrNull()?.let {
        // The fixed text is used only when the failure has no message.
        callback.onFail(TapTapException(it.message ?: "fetch quick message list failed"))
    }
}
