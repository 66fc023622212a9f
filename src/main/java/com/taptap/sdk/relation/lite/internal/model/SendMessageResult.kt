package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/**
 * 发送消息返回体
 */
@Serializable
data class SendMessageResult(
    val message: MessageItem = MessageItem(),
    val sendId: String = ""
)
