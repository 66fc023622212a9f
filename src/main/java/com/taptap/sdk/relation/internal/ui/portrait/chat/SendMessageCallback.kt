/*
 * Watches send results for the one text identified by msgSendId, registered as a
 * MessageSendStateCallback with TapRelationInternal. On the matching result it unregisters itself.
 * On success it swaps the pending list entry for the delivered message with its new send state and
 * refreshes that row. In both cases it tracks a success or failure event for the current chat
 * partner.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.MessageItem

internal class SendMessageCallback(
    private val msgSendId: String,
    private val fragment: PortraitChatFragment
) : MessageSendStateCallback {
    override fun onSendMessageResult(success: Boolean, message: MessageItem, sendState: Int) {
        // Results for other sends are ignored; only a matching msgSendId updates the list or
        // tracks an event, and unregisters this instance, which handles that one result.
        if (msgSendId == message.sendMessageId) {
            TapRelationInternal.unregisterMessageStateCallback(this)
            if (success) {
                // The pending entry is matched by sendMessageId; if no list entry has that id, the
                // row update is skipped and only the event is tracked.
                val oldMessage =
                    fragment.messageAdapter.messageList.firstOrNull {
                        it.sendMessageId == message.sendMessageId
                    }

                if (oldMessage != null) {
                    val index = fragment.messageAdapter.messageList.indexOf(oldMessage)
                    // The incoming message object replaces the old one at the same index, keeping
                    // only its position, after its sendParams.sendState is set to the reported
                    // state.
                    fragment.messageAdapter.messageList[index] = message.also {
                        it.sendParams.sendState = sendState
                    }
                    runOnMain {
                        // A non-null payload lets the adapter rebind just that row partially, and
                        // the refresh is posted to the main thread.
                        fragment.messageAdapter.notifyItemChanged(index, Unit)
                    }
                }

                RelationTracker.track(
                    action = "messageSendSuccess",
                    page = "message_detail",
                    objectType = "message",
                    ctx = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    extras = mutableMapOf(
                        "message_id" to message.messageId,
                        "game_id" to TapRelationInternal.tapAppId,
                        "message_type" to "message_words"
                    )
                )
            } else {
                // Failures carry a fixed reason string and the send id in place of a message id.
                RelationTracker.track(
                    action = "messageSendFailed",
                    page = "message_detail",
                    objectType = "message",
                    ctx = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    args = mutableMapOf(
                        "failed_reason" to "send message failed"
                    ),
                    extras = mutableMapOf(
                        "game_id" to TapRelationInternal.tapAppId,
                        "message_type" to "message_words",
                        "send_message_id" to msgSendId
                    )
                )
            }
        }
    }
}

/** The send state of the text sent with [msgSendId]. */
internal fun sendCallback(msgSendId: String, fragment: PortraitChatFragment): MessageSendStateCallback =
    SendMessageCallback(msgSendId, fragment)
