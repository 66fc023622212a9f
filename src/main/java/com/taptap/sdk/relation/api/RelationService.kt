package com.taptap.sdk.relation.api

import com.taptap.sdk.servicemanager.ServiceManager

/**
 * 关系服务抽象: the messenger for other modules (found through ServiceManager).
 */
interface RelationService : ServiceManager.Service {
    /** Opens the messenger on the chat with the player whose sdk user id is [userId]. */
    fun chatFriend(userId: String)

    /** Sends the player [userId] an invitation to this game. */
    fun inviteGame(userId: String)
}
