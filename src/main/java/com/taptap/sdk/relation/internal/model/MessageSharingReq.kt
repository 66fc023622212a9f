package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a shared message carries when it is sent (sent to the server as a JSON string): an optional
 * card and param, which names the object shared (obj_type such as "game_invite", "emoji",
 * "image", and obj_id).
 */
@Serializable
data class MessageSharingReq(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val uri: String? = null,
    val image: Image? = null,
    val extra: String? = null,
    @SerialName("params")
    val param: MessageParams = MessageParams(),
)
