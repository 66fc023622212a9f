/*
 * Converts the data object of a message multi-get response into a ChatMessageList for the
 * SdkDefaultParser in RelationApiMultiGetMessageCall. The serializer for the nullable type is
 * resolved at runtime through TapJson's module, with the unchecked cast warning suppressed. A null
 * input returns null.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.ChatMessageList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal object RelationApiMultiGetMessageParser : (JsonObject?) -> ChatMessageList? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(jsonObject: JsonObject?): ChatMessageList? {
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            val serializer = json.serializersModule.serializer(typeOf<ChatMessageList?>()) as KSerializer<ChatMessageList?>
            json.decodeFromJsonElement(serializer, jsonObject)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
