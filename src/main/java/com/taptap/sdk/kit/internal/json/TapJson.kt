package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

/** The SDK's JSON codec; keys that a model does not declare are passed over. */
object TapJson {
    @JvmStatic
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        encodeDefaults = true
        explicitNulls = false
    }
}
