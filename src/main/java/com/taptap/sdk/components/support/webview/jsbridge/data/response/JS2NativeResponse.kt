/*
 * Result of a JS-to-native bridge call: a success flag, with optional string data or error
 * message.
 */
package com.taptap.sdk.components.support.webview.jsbridge.data.response

data class JS2NativeResponse(
    val success: Boolean,
    val data: String? = null,
    val errorMsg: String? = null,
)
