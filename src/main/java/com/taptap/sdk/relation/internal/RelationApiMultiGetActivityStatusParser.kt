/*
 * Turns the data object of an activity-status response into a LoopFriendsActivityStatusList for
 * the call's SdkDefaultParser. A null input returns null at once. Otherwise the serializer for the
 * nullable type is looked up at runtime from TapJson's module and used to decode the object.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.LoopFriendsActivityStatusList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal object RelationApiMultiGetActivityStatusParser : (JsonObject?) -> LoopFriendsActivityStatusList? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(jsonObject: JsonObject?): LoopFriendsActivityStatusList? {
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            val serializer =
                json.serializersModule.serializer(typeOf<LoopFriendsActivityStatusList?>()) as KSerializer<LoopFriendsActivityStatusList?>
            json.decodeFromJsonElement(serializer, jsonObject)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }
}
