package com.taptap.sdk.profile.internal.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player's profile as the signed-in player sees it (GET account/v1/profile): who they are, the
 * follow state both ways, and in this game their play time ([spentTips], text to show as it is),
 * achievements and leaderboard ranks.
 */
@Serializable
internal data class UserProfileResponse(
    val achievement: Achievement = Achievement(),
    @SerialName("spent_tips") val spentTips: String = "",
    val user: User = User(),
    val friendship: Friendship = Friendship(),
    val leaderboards: List<LeaderboardRank> = emptyList(),
) {
    @Serializable
    data class Achievement(
        @SerialName("achievements_total") val achievementsTotal: Int = 0,
        @SerialName("completed_count") val completedCount: Int = 0,
        @SerialName("has_platinum") val hasPlatinum: Boolean = false,
    ) {
        /** Unlocked of all, such as "1/3". */
        val text: String get() = "$completedCount/$achievementsTotal"
    }

    @Serializable
    data class User(
        @SerialName("sdk_user_id") val sdkUserId: String = "",
        val name: String = "",
        val avatar: String = "",
        val background: String = "",
        @SerialName("background_ave_color") val backgroundAveColor: String = "",
        @SerialName("is_deleted") val isDeleted: Boolean = false,
        @SerialName("is_deactivated") val isDeactivated: Boolean = false,
    )

    /** [following]: the signed-in player follows them; [followedBy]: they follow the signed-in player. */
    @Serializable
    data class Friendship(
        val following: Boolean = false,
        @SerialName("followed_by") val followedBy: Boolean = false,
    ) {
        val isFriend: Boolean get() = following && followedBy
    }

    /** Their rank among all players on one leaderboard of this game. */
    @Serializable
    data class LeaderboardRank(
        val name: String = "",
        val rank: Int = 0,
    ) {
        val rankText: String get() = "第 $rank 名"
    }
}
