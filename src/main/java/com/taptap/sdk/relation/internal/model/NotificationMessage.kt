package com.taptap.sdk.relation.internal.model

/**
 * An in-app banner: a new chat message (messageId, messageType) or a new follower (eventType
 * NOTIFICATION_TYPE_FOLLOW, followStatus). id is the other player's sdk user id.
 */
internal data class NotificationMessage(
    val icon: String = "",
    val title: String = "",
    val summary: String = "",
    val id: String = "",
    val messageId: String = "",
    val messageType: String = "",
    val eventType: String = NotificationMessageKt.NOTIFICATION_TYPE_CHAT,
    val followStatus: FollowStatus = FollowStatus.UNKNOWN,
)
