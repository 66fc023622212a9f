/*
 * Holds the deserializer that the message-list fetch hands to TapHttpParser.SdkDefaultParser; it
 * looks up a serializer for the nullable ChatMessageList type in TapJson's shared Json instance
 * and decodes the given JSON object with it.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.ChatMessageList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Decodes a response body into [ChatMessageList]; logs and yields null when decoding fails.
 */
internal val deserializeChatMessageList: (JsonObject?) -> ChatMessageList? = { element: JsonObject? ->
    if (element == null) {
        // A missing body maps straight to null, with nothing logged.
        null
    } else {
        try {
            val json: Json = TapJson.json
            @Suppress("UNCHECKED_CAST")
            val serializer = json.serializersModule.serializer(typeOf<ChatMessageList?>()) as KSerializer<ChatMessageList?>
            json.decodeFromJsonElement(serializer, element)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
