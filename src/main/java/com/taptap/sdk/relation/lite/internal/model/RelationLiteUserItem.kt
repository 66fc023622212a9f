package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/** One user of the friends, fans or following list that the game receives. */
@Serializable
data class RelationLiteUserItem(
    val user: SdkUserInfo = SdkUserInfo(),
)
