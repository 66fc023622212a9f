/*
 * Serializable bridge message that ties a callback id and handler name to an optional JSON
 * payload.
 */
package com.taptap.sdk.components.support.webview.jsbridge.data.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class RawJSResponse(
    val callbackId: String,
    val handlerName: String,
    val data: JsonElement? = null,
)
