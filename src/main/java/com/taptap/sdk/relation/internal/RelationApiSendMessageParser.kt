/*
 * Decodes the data object of a send-message response into a SendMessageResult. A null input
 * returns null immediately. Otherwise TapJson's serializers module supplies a serializer for the
 * nullable type, found through typeOf at runtime, and that serializer decodes the object.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.SendMessageResult
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal object RelationApiSendMessageParser : (JsonObject?) -> SendMessageResult? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(jsonObject: JsonObject?): SendMessageResult? {
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            val serializer =
                json.serializersModule.serializer(typeOf<SendMessageResult?>()) as KSerializer<SendMessageResult?>
            json.decodeFromJsonElement(serializer, jsonObject)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
