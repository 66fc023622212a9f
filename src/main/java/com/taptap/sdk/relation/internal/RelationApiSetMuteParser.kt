/*
 * Provides a reusable singleton parser that decodes a response object with the Unit serializer. It
 * returns null when the object is null or when decoding throws.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Because it implements Function1, this object can be passed wherever a (JsonObject?) -> Unit?
 * function is expected.
 */
internal object RelationApiSetMuteParser : Function1<JsonObject?, Unit?> {
    override fun invoke(jsonObject: JsonObject?): Unit? {
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            // serializer is resolved at runtime for the nullable result type
            @Suppress("UNCHECKED_CAST")
            val serializer = json.serializersModule
                .serializer(typeOf<Unit?>()) as KSerializer<Unit?>
            json.decodeFromJsonElement(serializer, jsonObject)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", null, e)
            null
        }
    }
}
