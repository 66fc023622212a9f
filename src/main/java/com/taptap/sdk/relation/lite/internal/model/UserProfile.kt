/*
 * Profile model that groups achievement, spent tips, user and friendship data into one
 * serializable value.
 */
package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to those defaults instead of
 * failing.
 */
@Serializable
internal data class UserProfile(
    val achievement: AchievementInfo = AchievementInfo(),
    @SerialName("spent_tips")
    val spentTips: String = "",
    val user: SdkUserInfo = SdkUserInfo(),
    val friendship: FriendsFollowItem = FriendsFollowItem()
)
