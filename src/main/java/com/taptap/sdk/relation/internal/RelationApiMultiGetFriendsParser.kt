/*
 * Decodes the data object of a friends multi-get response into a FriendsList. The serializer for
 * the nullable type is resolved from TapJson's module at runtime. A null input yields null without
 * any decoding.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.FriendsList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal object RelationApiMultiGetFriendsParser : (JsonObject?) -> FriendsList? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(jsonObject: JsonObject?): FriendsList? {
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            val serializer = json.serializersModule.serializer(typeOf<FriendsList?>()) as KSerializer<FriendsList?>
            json.decodeFromJsonElement(serializer, jsonObject)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
