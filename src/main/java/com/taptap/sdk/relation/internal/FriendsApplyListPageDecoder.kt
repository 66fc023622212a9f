/*
 * Decodes a follow-up page JSON object into FriendsApplyList using the shared TapJson
 * configuration; requestApplyList uses it as the parser when it is given a nextPage URL.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.internal.model.FriendsApplyList
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonObject

internal object FriendsApplyListPageDecoder : (JsonObject?) -> FriendsApplyList? {
    override fun invoke(jsonObject: JsonObject?): FriendsApplyList? {
        // A null body maps straight to null.
        if (jsonObject == null) {
            return null
        }
        return try {
            val json = TapJson.json
            json.decodeFromJsonElement(json.serializersModule.serializer<FriendsApplyList?>(), jsonObject)
        } catch (e: Exception) {
            // Decoding errors are logged and swallowed, so a bad page yields null.
            TapLogger.loge("TapJson", null, e)
            null
        }
    }
}
