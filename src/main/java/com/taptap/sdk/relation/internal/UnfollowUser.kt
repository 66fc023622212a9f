/*
 * Posts a JSON request to friendship/v1/delete to unfollow the user with the given SDK id, decodes
 * the response data into a FriendsFollowItem, and hands either that item or a converted exception
 * to the callback.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.extensions.toTapTapException
import com.taptap.sdk.relation.internal.model.FriendsFollowItem
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import org.json.JSONObject

/**
 * 取关
 */
internal suspend fun RelationApi.unfollowUser(
    sdkUserId: String,
    callback: TapTapCallback<FriendsFollowItem>
) {
    // Only sdk_user_id is sent, for example {"sdk_user_id":"u1"}.
    val body: String? = JSONObject().apply {
        put("sdk_user_id", sdkUserId)
    }.toString()
    val queryMap = LinkedHashMap<String, String>()
    val param = netApi.postJson("friendship/v1/delete")
    for ((key, value) in queryMap) {
        param.addQuery(key, value)
    }
    param.addBody(if (body != null) JSONObject(body) else JSONObject())
    val call = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser<FriendsFollowItem> { data: JsonObject? ->
            if (data == null) {
                // A response without a data object yields null here, with no parse attempt.
                null
            } else {
                try {
                    val json = TapJson.json
                    // Decoding failures such as missing or mistyped fields are logged and also
                    // become null, so no exception escapes this lambda.
                    json.decodeFromJsonElement(json.serializersModule.serializer<FriendsFollowItem?>(), data)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", e = e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(param.backoffHandler)
    )
    // Failures go through toTapTapException with the text 取关失败 (unfollow failed), whereas the
    // other relation calls here build a TapTapException directly from the message.
    call.enqueueResult().onSuccess { callback.onSuccess(it) }
        .onFailure { ex ->
            callback.onFail(ex.toTapTapException("取关失败"))
        }
}
