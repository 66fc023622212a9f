package com.taptap.sdk.common.model

import kotlinx.serialization.Serializable

/** The pixel size of an image file. */
@Serializable
data class ImageInfo(
    val width: Int = 0,
    val height: Int = 0,
)
