/*
 * Holds the deserializer that fetchQuickMessageList hands to TapHttpParser.SdkDefaultParser;
 * decoding uses TapJson's shared Json and a serializer resolved at run time from the nullable
 * QuickMessageList type.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.QuickMessageList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Decodes a response body into [QuickMessageList]; logs and yields null when decoding fails.
 */
internal val deserializeQuickMessageList: (JsonObject?) -> QuickMessageList? = { element: JsonObject? ->
    if (element == null) {
        // A null body returns null with nothing logged, unlike a decoding failure.
        null
    } else {
        try {
            val json: Json = TapJson.json
            @Suppress("UNCHECKED_CAST")
            val serializer = json.serializersModule.serializer(typeOf<QuickMessageList?>()) as KSerializer<QuickMessageList?>
            json.decodeFromJsonElement(serializer, element)
        } catch (e: Exception) {
            // Failures are logged under the TapJson tag with the exception attached.
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
