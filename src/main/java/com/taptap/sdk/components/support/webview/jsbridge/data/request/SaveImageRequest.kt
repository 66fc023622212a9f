/*
 * Serializable request that carries one base64 chunk of an image, identified by imageId and
 * chunkIndex.
 */
package com.taptap.sdk.components.support.webview.jsbridge.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * totalChunks is read from the JSON key "chunks", and fileExtension is png when omitted.
 */
@Serializable
class SaveImageRequest(
    val imageId: String,
    val chunkIndex: Int,
    val base64Data: String,
    val saveAlbum: Boolean,
    val mimeType: String,
    @SerialName("chunks")
    val totalChunks: Int,
    val fileExtension: String = "png", // 默认扩展名
)
