package com.taptap.sdk.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An image as the API describes it; every field has a default, so a missing key decodes. */
@Serializable
data class Image(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
    /** The animated version's address; empty for a still image. */
    @SerialName("gif_url")
    val gifUrl: String = "",
    val info: ImageInfo? = null,
)
