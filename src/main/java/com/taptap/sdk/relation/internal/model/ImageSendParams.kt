package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A picture waiting to be sent: the local file with its size, type, extension and MD5, and
 * uploadUrl once the upload has given one.
 */
@Serializable
data class ImageSendParams(
    val width: Int = 0,
    val height: Int = 0,
    @SerialName("mime_type")
    val mimeType: String = "",
    val ext: String = "",
    @SerialName("local_path")
    val localPath: String = "",
    val md5: String = "",
    @SerialName("upload_url")
    var uploadUrl: String = "",
)
