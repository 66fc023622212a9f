package com.taptap.sdk.relation.internal

import com.taptap.sdk.relation.internal.model.MessageItem

/**
 * Hears how a sent message ended: sendState 2 sent, 3 failed (the message then carries only its
 * sendMessageId).
 */
interface MessageSendStateCallback {
    fun onSendMessageResult(success: Boolean, message: MessageItem, sendState: Int)
}
