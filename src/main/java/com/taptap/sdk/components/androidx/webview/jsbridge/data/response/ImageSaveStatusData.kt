/*
 * Serializable record of one image's save outcome, keyed by id; null status means that destination
 * was never set.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.data.response

import kotlinx.serialization.Serializable

@Serializable
data class ImageSaveStatusData(
    val imageId: String,
    val localStatus:Boolean? = null,
    val albumStatus:Boolean? = null
)
