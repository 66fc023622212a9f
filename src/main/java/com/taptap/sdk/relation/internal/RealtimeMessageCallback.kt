package com.taptap.sdk.relation.internal

import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.model.RealtimeNewFriendMessage
import com.taptap.sdk.relation.internal.model.RealtimeSendMessage

/**
 * Every handler is a suspending call. The default handlers finish at once, so a message whose
 * handler is not overridden is dropped.
 */
internal interface RealtimeMessageCallback {
    /**
     * 收到实时聊天消息
     *
     * @param message 聊天消息
     */
    suspend fun onRealtimeChatMessageReceived(message: RealtimeChatMessage) {}

    /**
     * 收到申请成为好友
     *
     * @param message 好友消息
     */
    suspend fun onRealtimeNewFriendMessageReceived(message: RealtimeNewFriendMessage) {}

    /**
     * 收到免打扰消息
     *
     * @param message 免打扰消息
     */
    suspend fun onRealtimeMuteMessageReceived(message: RealtimeMuteMessage) {}

    /**
     * 收到发送成功的结果
     *
     * @param message 发送消息
     */
    suspend fun onRealtimeSendMessageReceived(message: RealtimeSendMessage) {}
}
