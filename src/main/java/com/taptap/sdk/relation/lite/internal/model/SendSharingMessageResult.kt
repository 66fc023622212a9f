package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/**
 * 发送分享消息返回体，包含消息列表
 */
@Serializable
data class SendSharingMessageResult(
    val list: List<MessageItem> = listOf(),
    val sendId: String = ""
)
