/*
 * Renders a deleted message's notice text inside a bubble styled by who sent it. Width cap, text
 * size and padding are fixed by orientation at construction. bindData picks the background, text
 * colour and opacity each time, because the same view can be bound to messages from either side.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.MAX_MESSAGE_WIDTH_LANDSCAPE
import com.taptap.sdk.relation.internal.extensions.MAX_MESSAGE_WIDTH_PORTRAIT
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.model.MessageItem

class MessageDeletedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMessageView(context, attrs) {

    /**
     * Both lookups resolve on first access, which happens in the init block below.
     */
    private val deleteContainer: ViewGroup by lazy { findViewById(R.id.message_deleted_container) }
    private val deleteContent: TextView by lazy { findViewById(R.id.message_deleted_content) }

    init {
        if (isLandscape) {
            deleteContent.maxWidth = MAX_MESSAGE_WIDTH_LANDSCAPE
            deleteContent.textSize = 12f
            deleteContent.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            deleteContent.maxWidth = MAX_MESSAGE_WIDTH_PORTRAIT
            deleteContent.textSize = 14f
            deleteContent.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun getLayoutRes(): Int = R.layout.view_message_deleted

    override fun bindData(message: MessageItem, position: Int) {
        // Sent messages get the blue bubble with white text at full opacity. Received ones get the
        // plain bubble with gray text at 0.6 opacity. Each branch sets the background, colour and
        // alpha, so a reused view never keeps the other side's values.
        if (message.isSender) {
            deleteContainer.setBackgroundResource(R.drawable.bg_chat_message_blue)
            deleteContent.setTextColor(
                resources.getColor(
                    com.taptap.sdk.common.R.color.tap_sdk_extension_background_keep_white
                )
            )
            deleteContent.alpha = 1f
        } else {
            deleteContainer.setBackgroundResource(R.drawable.bg_chat_message)
            deleteContent.alpha = 0.6f
            deleteContent.setTextColor(
                resources.getColor(
                    com.taptap.sdk.common.R.color.tap_sdk_common_gray_04
                )
            )
        }
        // The text comes from the message contents in both cases; only the styling depends on the
        // sender.
        deleteContent.text = message.contents.text
    }

}
