/*
 * Posts a JSON request to user-settings/v1/general that switches the banner notice setting,
 * decodes the response with the shared TapJson instance, and reports the outcome through the
 * callback once the suspended call ends.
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
 * 设置通知状态
 */
internal suspend fun RelationApi.setNotificationSetting(
    enable: Boolean,
    callback: TapTapCallback<Unit>
) {
    // Only the banner_notice flag is sent, with no user id, for example {"banner_notice":true} to
    // enable banners.
    val body: String? = JSONObject().apply {
        put("banner_notice", enable)
    }.toString()
    val queryMap = LinkedHashMap<String, String>()
    val param = netApi.postJson("user-settings/v1/general")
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
                    json.decodeFromJsonElement(json.serializersModule.serializer<Unit?>(), data)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", e = e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(param.backoffHandler)
    )
    // A failure without a message is reported with the text set notification failed.
    call.enqueueResult().onSuccess { callback.onSuccess(it) }
        .onFailure { ex -> callback.onFail(TapTapException(ex.message ?: "set notification failed")) }
}
