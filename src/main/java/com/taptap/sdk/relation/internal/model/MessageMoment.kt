package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.common.model.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A shared moment (post): its id, cover and topic.
 */
@Serializable
data class MessageMoment(
    @SerialName("id_str")
    val idStr: String = "",
    val cover: Cover = Cover(),
    val topic: MomentTopic = MomentTopic(),
)

/**
 * A moment's content. type: 0 text, 1 video, 2 pictures.
 */
@Serializable
data class MomentTopic(
    val type: Int = 0,
    val title: String = "",
    val summary: String = "",
    val images: List<Image> = emptyList(),
    @SerialName("footer_images")
    val footerImages: List<Image> = emptyList(),
    val videos: List<MomentVideo> = emptyList(),
    @SerialName("pin_video")
    val pinVideo: MomentPinVideo = MomentPinVideo(),
)

/**
 * A video of a moment; info.duration is in seconds.
 */
@Serializable
data class MomentVideo(
    val thumbnail: Image = Image(),
    val info: MomentVideoInfo = MomentVideoInfo(),
)

@Serializable
data class MomentVideoInfo(
    val duration: Long = 0,
)

/**
 * The pinned video of a moment; duration in seconds.
 */
@Serializable
data class MomentPinVideo(
    val thumbnail: Image = Image(),
    val duration: Long = 0,
)
