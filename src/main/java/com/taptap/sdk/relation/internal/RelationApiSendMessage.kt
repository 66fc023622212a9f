/*
 * Sends a direct message to one user: a JSON body with receiver, content and send id is posted to
 * the message send endpoint, and the reply is decoded into a SendMessageResult. The request
 * parameter is filled in first, then wrapped in a TapHttpCall together with a parser and a retry
 * policy, and the call's Result is routed to the callback.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.extensions.toTapTapException
import com.taptap.sdk.relation.internal.model.SendMessageResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import org.json.JSONObject
import kotlin.reflect.typeOf

internal suspend fun RelationApiSendMessage(
    receiverUserId: String,
    messageContent: String,
    sendId: String,
    callback: TapTapCallback<SendMessageResult>
) {
    // The body is built as a JSONObject and turned into a string, then parsed back because
    // addBody takes a JSONObject. thread_type is always "user".
    val body = JSONObject().apply {
        put("thread_id", receiverUserId)
        put("thread_type", "user")
        put("contents", messageContent)
        // send_id is passed through exactly as received; nothing here generates it or checks it.
        put("send_id", sendId)
    }.toString()
    val queries = LinkedHashMap<String, String>()
    val param = netApi.postJson("message/v1/send")
    for ((key, value) in queries) {
        param.addQuery(key, value)
    }
    param.addBody(JSONObject(body))

    val call = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser<SendMessageResult> { jsonObject ->
            if (jsonObject == null) {
                null
            } else {
                try {
                    val json = TapJson.json
                    // serializer is resolved at runtime for the nullable result type
                    @Suppress("UNCHECKED_CAST")
                    val serializer = json.serializersModule
                        .serializer(typeOf<SendMessageResult?>()) as KSerializer<SendMessageResult?>
                    json.decodeFromJsonElement(serializer, jsonObject)
                } catch (e: Exception) {
                    // Any decoding exception is logged under the "TapJson" tag and swallowed, so
                    // the parser returns null instead of throwing.
                    TapLogger.loge("TapJson", null, e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(param.backoffHandler)
    )
    // Success and failure are handled by chained onSuccess and onFailure handlers on the returned
    // Result, and only one of them runs.
    call.enqueueResult()
        .onSuccess {
            callback.onSuccess(it)
        }
        .onFailure {
            // Failures are converted by toTapTapException, which is given a fixed fallback message
            // as its second argument.
            callback.onFail(it.toTapTapException("发送失败，请稍候再试"))
        }
}
