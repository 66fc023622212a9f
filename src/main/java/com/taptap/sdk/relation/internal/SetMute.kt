/*
 * Posts a JSON request to message/v1/set-notice that turns notices on or off for one SDK user,
 * suspends until the call finishes, then reports either success or a TapTapException through the
 * callback.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import org.json.JSONObject

/**
 * 设置接收通知状态
 */
internal suspend fun RelationApi.setMute(
    sdkUserId: String,
    notice: Boolean,
    callback: TapTapCallback<Unit>
) {
    // The payload carries the user id under sdk_user_id and the flag under enabled, for example
    // {"sdk_user_id":"u1","enabled":false} to stop notices.
    val body: String? = JSONObject().apply {
        put("sdk_user_id", sdkUserId)
        put("enabled", notice)
    }.toString()
    val queryMap = LinkedHashMap<String, String>()
    val param = netApi.postJson("message/v1/set-notice")
    for ((key, value) in queryMap) {
        param.addQuery(key, value)
    }
    param.addBody(if (body != null) JSONObject(body) else JSONObject())
    val call = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser<Unit> { data: JsonObject? ->
            if (data == null) {
                null
            } else {
                try {
                    val json = TapJson.json
                    // Decodes into Unit?, so a successful call hands no payload to the callback;
                    // any decoding exception is logged below and yields null instead of
                    // propagating.
                    json.decodeFromJsonElement(json.serializersModule.serializer<Unit?>(), data)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", e = e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(param.backoffHandler)
    )
    // If the failure has no message, the fixed text set notice failed is used, so the callback
    // always receives a TapTapException.
    call.enqueueResult().onSuccess { callback.onSuccess(it) }
        .onFailure { ex -> callback.onFail(TapTapException(ex.message ?: "set notice failed")) }
}
