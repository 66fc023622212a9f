/*
 * A call from the page to native code: the handler it names, the id the page waits on for the
 * answer (see RawJSResponse), and the handler's arguments as JSON.
 */
package com.taptap.sdk.components.support.webview.jsbridge.data.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class JS2NativeRequest(
    val callbackId: String,
    val handlerName: String,
    val data: JsonElement? = null,
)
