/*
 * Asks the token endpoint by JSON POST for a messenger token and passes the decoded
 * MessengerToken, or a TapTapException, to the callback. The body names the service in a single
 * svc field, and the response is decoded with deserializeMessengerToken under the default retry
 * policy.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.relation.internal.model.MessengerToken
import org.json.JSONObject

/**
 * Fetch MessengerToken
 */
internal suspend fun fetchMessengerToken(callback: TapTapCallback<MessengerToken>) {
    val body: String? = JSONObject().apply {
        put("svc", "taptap.im")
    }.toString()
    val queryMap = mutableMapOf<String, String>()
    val param = netApi.postJson("/bifrost/v1/issue-token")
    queryMap.forEach { (key, value) -> param.addQuery(key, value) }
    param.addBody(if (body != null) JSONObject(body) else JSONObject())
    val result = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser(deserializer = deserializeMessengerToken),
        TapHttpRetry.SdkDefault(param.backoffHandler)
    ).enqueueResult()
    result.onSuccess {
        callback.onSuccess(it)
    }
    result.exceptionOrNull()?.let {
        // A failure without its own message is reported with a fixed fallback text.
        callback.onFail(TapTapException(it.message ?: "fetch messenger token failed"))
    }
}
