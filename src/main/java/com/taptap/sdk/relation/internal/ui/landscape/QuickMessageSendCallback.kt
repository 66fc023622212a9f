/*
 * Turns the send result of one quick message into an analytics event. Each instance holds the send
 * id, the quick message and its index. It acts only on the result whose send id matches, then
 * unregisters itself. It then records a success or failure event with the text, quick message type
 * and id, app id and index.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.QuickMessage

/**
 * position is the quick message's index; for example, 2 is reported as "2" in fast_msg_index.
 */
internal class QuickMessageSendCallback(
    private val quickMsgSendId: String,
    private val quickMessage: QuickMessage,
    private val position: Int
) : MessageSendStateCallback {

    override fun onSendMessageResult(
        isSuccess: Boolean,
        message: MessageItem,
        sendState: Int
    ) {
        // Only results carrying this instance's send id are tracked, and unregister it.
        if (quickMsgSendId == message.sendMessageId) {
            // The listener is removed before tracking, so it does not stay registered after it
            // handles its own result.
            TapRelationInternal.unregisterMessageStateCallback(this)
            if (isSuccess) {
                // The target friend id is read from currentChattingFriend when the result arrives,
                // not when the message was sent.
                RelationTracker.track(
                    "messageSendSuccess",
                    "message_detail",
                    "fast_msg",
                    mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    extras = mutableMapOf(
                        "message_id" to message.messageId,
                        "msg_text" to quickMessage.text,
                        "game_id" to TapRelationInternal.tapAppId,
                        "fast_msg_index" to position.toString(),
                        "quick_msg_type" to quickMessage.extraLog.quickMessageType,
                        "quick_msg_id" to quickMessage.extraLog.quickMessageId
                    )
                )
            } else {
                // Failure extras carry the local send id instead of the message.messageId used on
                // success, and add a fixed failed_reason map.
                RelationTracker.track(
                    "messageSendFailed",
                    "message_detail",
                    "fast_msg",
                    mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    mutableMapOf(
                        "failed_reason" to "send quick message failed"
                    ),
                    mutableMapOf(
                        "send_message_id" to quickMsgSendId,
                        "msg_text" to quickMessage.text,
                        "game_id" to TapRelationInternal.tapAppId,
                        "fast_msg_index" to position.toString(),
                        "quick_msg_type" to quickMessage.extraLog.quickMessageType,
                        "quick_msg_id" to quickMessage.extraLog.quickMessageId
                    )
                )
            }
        }
    }
}
