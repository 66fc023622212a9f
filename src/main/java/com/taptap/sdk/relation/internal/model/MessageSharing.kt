package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.Serializable

/**
 * The card a shared message shows: picture, title and description, and where a tap leads (uri in
 * the store app, url on the web).
 */
@Serializable
data class MessageSharing(
    val image: Image = Image(),
    val title: String = "",
    val description: String = "",
    val url: String = "",
    val uri: String = "",
)
