package com.taptap.sdk.profile.support.internal.ui

/** The player the card shows, and the follow state between them and the signed-in player. */
internal data class UserProfileState(
    val sdkUserId: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val backgroundUrl: String = "",
    val backgroundAveColor: String = "",
    val isDeleted: Boolean = false,
    val isDeactivated: Boolean = false,
    val isSelf: Boolean = false,
    /** The signed-in player follows them. */
    val isFollowing: Boolean = false,
    /** They follow the signed-in player. */
    val followedBy: Boolean = false,
)
