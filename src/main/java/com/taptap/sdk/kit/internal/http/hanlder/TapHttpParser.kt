package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.http.TapHttpError
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** Turns an HTTP answer into a call's result, or throws a [TapHttpException]. */
abstract class TapHttpParser<T> {

    abstract fun parse(httpCode: Int, body: String): T?

    /**
     * Reads the SDK envelope `{"success":..,"data":{..}}`: on success the decoder gets the `data`
     * object (a missing one gives null without calling it); a failure throws
     * [TapHttpException.ServerError] with the envelope's code and message.
     * Give the decoder as [deserializer] (or trailing lambda) or as [dataParser].
     */
    class SdkDefaultParser<T>(
        dataParser: ((JsonObject) -> T?)? = null,
        deserializer: ((JsonObject) -> T?)? = null,
    ) : TapHttpParser<T>() {
        private val decode: (JsonObject) -> T? =
            requireNotNull(deserializer ?: dataParser) { "a decoder is needed" }

        override fun parse(httpCode: Int, body: String): T? {
            val envelope = try {
                TapJson.json.parseToJsonElement(body) as? JsonObject
            } catch (e: Exception) {
                null
            } ?: throw TapHttpException.ServerError(httpCode, TapHttpError(httpCode, "unexpected response"))
            val data = envelope["data"] as? JsonObject
            val success = (envelope["success"] as? JsonPrimitive)?.booleanOrNull == true
            if (success && httpCode in 200..299) {
                return data?.let(decode)
            }
            val error = data?.let {
                try {
                    TapJson.json.decodeFromJsonElement(TapHttpError.serializer(), it)
                } catch (e: Exception) {
                    null
                }
            } ?: TapHttpError(httpCode, "HTTP $httpCode")
            throw TapHttpException.ServerError(httpCode, error)
        }
    }
}
