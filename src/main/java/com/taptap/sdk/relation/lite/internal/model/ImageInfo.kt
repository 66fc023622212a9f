/*
 * Serializable image dimensions; width and height each default to -1 when absent.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageInfo(
    val width: Int = -1,
    val height: Int = -1
)
