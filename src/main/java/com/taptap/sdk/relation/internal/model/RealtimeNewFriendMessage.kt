/*
 * Carries a realtime notice naming a newly added friend's user id.
 */
package com.taptap.sdk.relation.internal.model

import com.taptap.sdk.bifrost.internal.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes as an empty id.
 */
@Serializable
internal data class RealtimeNewFriendMessage(
    @SerialName("friend_user_id")
    val friendUserId: String = ""
) : Message
