package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.MessageItem

class SendMessageCallback(
    private val msgSendId: String,
    private val fragment: PortraitChatFragment
) : MessageSendStateCallback {
    override fun onSendMessageResult(success: Boolean, message: MessageItem, sendState: Int) {
        // Unregisters on the first result it receives, even one for a different message, so each
        // instance handles at most one callback.
        TapRelationInternal.unregisterMessageStateCallback(this)
        // Results for other sends are ignored; only a matching msgSendId updates the list or
        // tracks an event.
        if (msgSendId == message.sendMessageId) {
            if (success) {
                val oldMessage =
                    fragment.messageAdapter.messageList.firstOrNull {
                        it.sendMessageId == message.sendMessageId
                    }

                // If no entry with this sendMessageId is in the list, only the success event is
                // tracked.
                if (oldMessage != null) {
                    val index = fragment.messageAdapter.messageList.indexOf(oldMessage)
                    // The returned message replaces the pending entry at the same index, carrying
                    // the reported sendState.
                    fragment.messageAdapter.messageList[index] = message.also {
                        it.sendParams.sendState = sendState
                    }
                    runOnMain {
                        // A non-null payload delivers the change to the payload-aware bind instead
                        // of requesting a full rebind of the row.
                        fragment.messageAdapter.notifyItemChanged(index, Unit)
                    }
                }

                RelationTracker.track(
                    event = "messageSendSuccess",
                    page = "message_detail",
                    block = "message",
                    objInfo = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    event_info = mutableMapOf(
                        "message_id" to message.messageId,
                        "game_id" to TapRelationInternal.tapAppId,
                        "message_type" to "message_words"
                    )
                )
            } else {
                RelationTracker.track(
                    event = "messageSendFailed",
                    page = "message_detail",
                    block = "message",
                    objInfo = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    event_data = mutableMapOf(
                        "failed_reason" to "send message failed"
                    ),
                    event_info = mutableMapOf(
                        "game_id" to TapRelationInternal.tapAppId,
                        "message_type" to "message_words",
                        "send_message_id" to msgSendId
                    )
                )
            }
        }
    }
}
