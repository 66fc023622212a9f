/*
 * Tracks the outcome of sending one quick message. An instance registered as a
 * MessageSendStateCallback receives send results and picks out its own message by comparing
 * sendMessageId with the id it was built with. It then unregisters itself and logs either
 * messageSendSuccess or messageSendFailed on "message_detail"/"fast_msg". Both events name the
 * current chatting friend as the target and carry the quick message's text, the app id, the index,
 * the type and the id.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.QuickMessage

/**
 * quickMsgSendId is the id matched against each result's sendMessageId; position is logged as the
 * string fast_msg_index, so position 2 appears as "2".
 */
class QuickMessageSendCallback(
    private val quickMsgSendId: String,
    private val quickMessage: QuickMessage,
    private val position: Int
) : MessageSendStateCallback {
    /**
     * sendState is not read here; only success decides which event is logged.
     */
    override fun onSendMessageResult(success: Boolean, message: MessageItem, sendState: Int) {
        TapRelationInternal.apply {
            // Results for other messages are not tracked. Its own result unregisters this
            // callback, so it fires at most once.
            if (quickMsgSendId == message.sendMessageId) {
                unregisterMessageStateCallback(this@QuickMessageSendCallback)
                if (success) {
                    // The success event identifies the message by its messageId and passes null
                    // where the failure event passes its reason map.
                    RelationTracker.track(
                        "messageSendSuccess",
                        "message_detail",
                        "fast_msg",
                        mutableMapOf(
                            "message_obj_type" to "userMsg",
                            "message_obj_id" to currentChattingFriend.user.sdkUserId
                        ),
                        null,
                        mutableMapOf(
                            "message_id" to message.messageId,
                            "msg_text" to quickMessage.text,
                            "game_id" to tapAppId,
                            "fast_msg_index" to position.toString(),
                            "quick_msg_type" to quickMessage.extraLog.quickMessageType,
                            "quick_msg_id" to quickMessage.extraLog.quickMessageId
                        )
                    )
                } else {
                    // The failure event gives a fixed failed_reason and identifies the message by
                    // quickMsgSendId rather than by messageId.
                    RelationTracker.track(
                        "messageSendFailed",
                        "message_detail",
                        "fast_msg",
                        mutableMapOf(
                            "message_obj_type" to "userMsg",
                            "message_obj_id" to currentChattingFriend.user.sdkUserId
                        ),
                        mutableMapOf(
                            "failed_reason" to "send quick message failed",
                        ),
                        mutableMapOf(
                            "send_message_id" to quickMsgSendId,
                            "msg_text" to quickMessage.text,
                            "game_id" to tapAppId,
                            "fast_msg_index" to position.toString(),
                            "quick_msg_type" to quickMessage.extraLog.quickMessageType,
                            "quick_msg_id" to quickMessage.extraLog.quickMessageId
                        )
                    )
                }
            }
        }
    }
}

/** The send state of the quick message at [position], sent with [quickMsgSendId]. */
internal fun quickMessageSendCallback(quickMsgSendId: String, quickMessage: QuickMessage, position: Int): MessageSendStateCallback =
    QuickMessageSendCallback(quickMsgSendId, quickMessage, position)
