package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A relation made or ended in the game, to mirror on the server (action 1 follows, 2 unfollows). */
@Serializable
internal data class SyncRelationshipRequest(
    val action: Int,
    val timestamp: Long,
    val nickname: String,
    @SerialName("target_nickname") val targetNickname: String,
    @SerialName("target_open_id") val targetOpenId: String,
    @SerialName("target_union_id") val targetUnionId: String,
)
