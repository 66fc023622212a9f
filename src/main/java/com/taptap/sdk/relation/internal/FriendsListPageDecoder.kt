/*
 * Decodes a follow-up page JSON object into FriendsList using the shared TapJson configuration;
 * requestFriendsList uses it when given a nextPage URL.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.FriendsList
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonObject

internal object FriendsListPageDecoder : (JsonObject?) -> FriendsList? {
    override fun invoke(jsonObject: JsonObject?): FriendsList? {
        // A null body maps straight to null.
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            json.decodeFromJsonElement(json.serializersModule.serializer<FriendsList?>(), jsonObject)
        } catch (e: Exception) {
            // Decoding errors are logged and swallowed, so a bad page yields null.
            TapLogger.loge("TapJson", null, e)
            null
        }
    }
}
