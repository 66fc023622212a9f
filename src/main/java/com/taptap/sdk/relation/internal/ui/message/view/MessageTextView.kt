/*
 * Renders a plain text message bubble whose width follows its text up to a cap set per
 * orientation, and whose colors depend on who sent it. The init block sets the cap, text size and
 * padding. bindData picks the bubble colors and passes the text through parseEmoji.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.taptap.sdk.common.CommonResourceIds
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.MAX_MESSAGE_WIDTH_LANDSCAPE
import com.taptap.sdk.relation.internal.extensions.MAX_MESSAGE_WIDTH_PORTRAIT
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.extensions.parseEmoji
import com.taptap.sdk.relation.internal.model.MessageItem

internal class MessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseMessageView(context, attrs) {

    private val textContainer: ViewGroup by lazy { findViewById(ResourceIds.id.message_text_only_container) }
    private val textContent: TextView by lazy { findViewById(ResourceIds.id.message_text_only_content) }

    override fun getLayoutRes(): Int =
        ResourceIds.layout.view_message_text

    init {
        // Unlike the card views, this view has no onMeasure override, so maxWidth is the only
        // limit and short messages keep a narrow bubble.
        if (isLandscape()) {
            textContent.maxWidth = MAX_MESSAGE_WIDTH_LANDSCAPE
            textContent.textSize = 12F
            textContent.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            textContent.maxWidth = MAX_MESSAGE_WIDTH_PORTRAIT
            textContent.textSize = 14F
            textContent.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        val isSender = message.isSender()
        // Both branches set the background and the text color, so a view rebound from a sent
        // message to a received one never keeps the blue style.
        if (isSender) {
            textContainer.setBackgroundResource(ResourceIds.drawable.bg_chat_message_blue)
            textContent.setTextColor(resources.getColor(CommonResourceIds.color.tap_sdk_extension_background_keep_white))
        } else {
            textContainer.setBackgroundResource(ResourceIds.drawable.bg_chat_message)
            textContent.setTextColor(resources.getColor(CommonResourceIds.color.tap_sdk_common_gray_08))
        }
        // bindData sets no text itself; filling textContent with the message's raw text is left to
        // parseEmoji.
        parseEmoji(textContent, message.contents.text)
    }
}
