package com.taptap.sdk.relation.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 个人主页
 */
@Serializable
data class UserProfile (
    val achievement: AchievementInfo = AchievementInfo(),
    @SerialName("spent_tips")
    val spentTips: String = "",
    val user: SdkUserInfo = SdkUserInfo(),
    val friendship: FriendsFollowItem = FriendsFollowItem()
)
