package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.Serializable

/**
 * One player who follows the current player (an entry of the apply list).
 */
@Serializable
data class FriendsApplyListItem(
    val info: SdkUserInfo = SdkUserInfo(),
)
