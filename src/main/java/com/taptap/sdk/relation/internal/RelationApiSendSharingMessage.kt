/*
 * Sends a message that carries shared content to one user. It follows the same build, parse and
 * callback path as the plain message send, but posts to the share endpoint. The body holds the
 * sharing string as one more field, next to thread id, thread type, contents and send id.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.extensions.toTapTapException
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import org.json.JSONObject
import kotlin.reflect.typeOf

internal suspend fun RelationApiSendSharingMessage(
    receiverUserId: String,
    messageContent: String,
    sharingReq: String,
    sendId: String,
    callback: TapTapCallback<SendSharingMessageResult>
) {
    val body = JSONObject().apply {
        put("thread_id", receiverUserId)
        put("thread_type", "user")
        put("contents", messageContent)
        // sharingReq is put as a plain string, not as a nested JSON object, so any structure
        // inside it is sent as escaped text within the body.
        put("sharing", sharingReq)
        put("send_id", sendId)
    }.toString()
    val queries = LinkedHashMap<String, String>()
    val param = netApi.postJson("message/v1/share")
    for ((key, value) in queries) {
        param.addQuery(key, value)
    }
    // The serialized body string is parsed again into a new JSONObject before it is attached to
    // the request.
    param.addBody(JSONObject(body))

    val call = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser<SendSharingMessageResult> { jsonObject ->
            if (jsonObject == null) {
                null
            } else {
                try {
                    val json = TapJson.json
                    // serializer is resolved at runtime for the nullable result type
                    @Suppress("UNCHECKED_CAST")
                    val serializer = json.serializersModule
                        .serializer(typeOf<SendSharingMessageResult?>()) as KSerializer<SendSharingMessageResult?>
                    json.decodeFromJsonElement(serializer, jsonObject)
                } catch (e: Exception) {
                    // Decoding errors are logged and become a null result, which still reaches
                    // onSuccess.
                    TapLogger.loge("TapJson", null, e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(param.backoffHandler)
    )
    call.enqueueResult()
        .onSuccess {
            callback.onSuccess(it)
        }
        .onFailure {
            // Failures use the same conversion and fallback message as the plain message send.
            callback.onFail(it.toTapTapException("发送失败，请稍候再试"))
        }
}
