/*
 * Holds the deserializer that fetchMessengerToken passes to TapHttpParser.SdkDefaultParser; it
 * decodes a JSON object with a serializer looked up for the nullable MessengerToken type in
 * TapJson's shared Json instance.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.MessengerToken
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Decodes a response body into [MessengerToken]; logs and yields null when decoding fails.
 */
internal val deserializeMessengerToken: (JsonObject?) -> MessengerToken? = { element: JsonObject? ->
    if (element == null) {
        null
    } else {
        try {
            val json: Json = TapJson.json
            @Suppress("UNCHECKED_CAST")
            val serializer = json.serializersModule.serializer(typeOf<MessengerToken?>()) as KSerializer<MessengerToken?>
            // A shape mismatch throws here and is caught below; only Exception is caught, so
            // Errors still propagate.
            json.decodeFromJsonElement(serializer, element)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
