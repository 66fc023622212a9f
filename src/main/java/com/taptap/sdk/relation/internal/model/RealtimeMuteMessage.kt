/*
 * Carries a realtime mute notice: the mute flag, the sender type and the sender id.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.bifrost.internal.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to the defaults, false or an empty string.
 */
@Serializable
internal data class RealtimeMuteMessage(
    @SerialName("is_mute")
    val isMute: Boolean = false,
    @SerialName("sender_type")
    val senderType: String = "",
    @SerialName("sender_id")
    val senderId: String = ""
) : Message
