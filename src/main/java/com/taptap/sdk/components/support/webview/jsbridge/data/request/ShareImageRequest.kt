/*
 * Holds a share-image request decoded from JSON by kotlinx.serialization.
 */
package com.taptap.sdk.components.support.webview.jsbridge.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent qrcode_url decodes as null and absent fileExtension as png; a missing base64img fails
 * decoding.
 */
@Serializable
internal data class ShareImageRequest(
  @SerialName("qrcode_url") val qrCodeUrl: String? = null,
  @SerialName("base64img") val base64Image: String,
  @SerialName("fileExtension") val fileExtension: String = "png"
)
