package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where to PUT a picture (url, with headers) and the address it will have once uploaded.
 */
@Serializable
internal data class UploadFileTokenResponse(
    @SerialName("upload_params")
    val uploadParams: UploadParams = UploadParams(),
    @SerialName("image_url")
    val imageUrl: String = "",
)

@Serializable
internal data class UploadParams(
    val url: String = "",
    val headers: Map<String, String> = emptyMap(),
)
