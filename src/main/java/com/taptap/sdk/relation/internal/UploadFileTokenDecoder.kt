/*
 * Decodes a response data object into an UploadFileTokenResponse, packaged as a singleton function
 * value of type (JsonObject?) -> Any? so it can be passed wherever such a decoder is expected.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.UploadFileTokenResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

internal object UploadFileTokenDecoder : (JsonObject?) -> Any? {
    override fun invoke(data: JsonObject?): Any? {
        // Null input and any decoding exception both give null, the latter after logging.
        val root = data ?: return null
        return try {
            val json = TapJson.json
            json.decodeFromJsonElement(
                json.serializersModule.serializer<UploadFileTokenResponse?>(),
                root
            )
        } catch (e: Exception) {
            TapLogger.loge("TapJson", e = e)
            null
        }
    }
}
