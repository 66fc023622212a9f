/*
 * Sets an alias for another user. It posts the SDK user id and the alias to the set-alias endpoint
 * and reports the outcome to a Unit callback. The reply is decoded with the Unit serializer, so
 * only success or failure comes back. Unlike the send calls, failures are wrapped in a new
 * TapTapException built from the throwable's message.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import org.json.JSONObject
import kotlin.reflect.typeOf

internal suspend fun RelationApiSetAlias(
    sdkUserId: String,
    alias: String,
    callback: TapTapCallback<Unit>
) {
    val body = JSONObject().apply {
        put("sdk_user_id", sdkUserId)
        // Both values are put exactly as given; an empty alias is sent unchanged.
        put("alias", alias)
    }.toString()
    val queries = LinkedHashMap<String, String>()
    val param = netApi.postJson("/friend/v1/set-alias")
    for ((key, value) in queries) {
        param.addQuery(key, value)
    }
    param.addBody(JSONObject(body))

    val call = TapHttpCall(
        param,
        TapHttpParser.SdkDefaultParser<Unit> { jsonObject ->
            if (jsonObject == null) {
                // A missing response object gives a null result without any decoding.
                null
            } else {
                try {
                    val json = TapJson.json
                    // serializer is resolved at runtime for the nullable result type
                    @Suppress("UNCHECKED_CAST")
                    val serializer = json.serializersModule
                        .serializer(typeOf<Unit?>()) as KSerializer<Unit?>
                    json.decodeFromJsonElement(serializer, jsonObject)
                } catch (e: Exception) {
                    // Decoding errors are logged and turned into a null result, so the parser
                    // never throws.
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
        .onFailure { throwable ->
            callback.onFail(TapTapException(throwable.message ?: "set alias failed"))
        }
}
