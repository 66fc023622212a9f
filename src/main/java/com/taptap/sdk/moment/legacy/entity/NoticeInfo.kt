package com.taptap.sdk.moment.legacy.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in player's moments reminders: how many notices are unread. */
@Serializable
data class NoticeInfo(@SerialName("unread_count") val unreadCount: Int = 0)
