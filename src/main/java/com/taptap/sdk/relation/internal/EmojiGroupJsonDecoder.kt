/*
 * Decodes an emoji group JSON object into EmojiGroup using the shared TapJson configuration, for
 * use as the parser in requestEmojiList.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.EmojiGroup
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonObject

internal object EmojiGroupJsonDecoder : (JsonObject?) -> EmojiGroup? {
    override fun invoke(jsonObject: JsonObject?): EmojiGroup? {
        // A null body maps straight to null.
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            json.decodeFromJsonElement(json.serializersModule.serializer<EmojiGroup?>(), jsonObject)
        } catch (e: Exception) {
            // Decoding errors are logged and swallowed, so malformed input yields null.
            TapLogger.loge("TapJson", null, e)
            null
        }
    }
}
