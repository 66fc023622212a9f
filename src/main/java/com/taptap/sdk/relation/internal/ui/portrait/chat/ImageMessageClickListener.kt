/*
 * Logs tracking events for a chat picture shown in the full-size picture viewer. Opening the
 * picture records a view, and tapping its download button records a click. Both go to the
 * "message_detail" page with the fragment's trackCtxMap as context and the message's id, tracking
 * type and sender flag as fields.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.model.MessageItem
import com.flyjingfish.openimagelib.listener.MediaActionCallback

internal class ImageMessageClickListener(
    private val fragment: PortraitChatFragment,
    private val message: MessageItem
) : MediaActionCallback {

    override fun onDownloadButtonClick() {
        // apply makes RelationTracker's click and view callable here, and with makes the
        // fragment's trackCtxMap the this that is passed as context.
        RelationTracker.apply {
            with(fragment.trackCtxMap) {
                click(
                    "message_detail",
                    "message_big_image_download_btn",
                    this,
                    mutableMapOf(
                        "message_id" to message.messageId,
                        "message_type" to message.getTrackMessageType(),
                        "is_send_by_current_user" to if (message.isSender()) "1" else "0"
                    )
                )
            }
        }
    }

    override fun onImageOpen() {
        RelationTracker.apply {
            with(fragment.trackCtxMap) {
                view(
                    "message_detail",
                    "message_big_image",
                    this,
                    mutableMapOf(
                        "message_id" to message.messageId,
                        "message_type" to message.getTrackMessageType(),
                        "is_send_by_current_user" to if (message.isSender()) "1" else "0"
                    )
                )
            }
        }

    }
}

/** What the picture viewer reports about [message]'s picture. */
internal fun mediaActionCallback(fragment: PortraitChatFragment, message: MessageItem): MediaActionCallback =
    ImageMessageClickListener(fragment, message)
