/*
 * Renders an emoji message either as an image or as plain text, showing exactly one of the two
 * views. The image view is sized 48 by 48 in landscape and 64 by 64 in portrait at construction.
 * bindData then picks the mode from the emoji style, and each loader hides the other view.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.bumptech.glide.Glide
import com.taptap.sdk.components.androidx.widgets.RoundedImageView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.model.MessageItem

class MessageEmojiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMessageView(context, attrs) {

    private val multiEmoji: RoundedImageView by lazy { findViewById(R.id.message_emoji_multi) }
    private val singleEmoji: TextView by lazy { findViewById(R.id.message_emoji_single) }

    init {
        if (isLandscape) {
            multiEmoji.apply {
                layoutParams = layoutParams.apply {
                    width = 48f.toPx()
                    height = 48f.toPx()
                }
            }
        } else {
            multiEmoji.apply {
                layoutParams = layoutParams.apply {
                    width = 64f.toPx()
                    height = 64f.toPx()
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.view_message_emoji

    /**
     * Hides the text view before showing the image view, so a reused view that last showed text
     * does not display both.
     */
    private fun loadMultiEmoji(item: MessageItem) {
        singleEmoji.gone()
        multiEmoji.visible()
        // Prefers gifUrl and falls back to the static url when gifUrl is empty. The bubble
        // drawable shows until Glide delivers the image.
        Glide.with(context)
            .load(item.emoji.image.gifUrl.ifEmpty { item.emoji.image.url })
            .placeholder(R.drawable.bg_chat_message)
            .into(multiEmoji)
    }

    private fun loadSingleEmoji(item: MessageItem) {
        singleEmoji.visible()
        multiEmoji.gone()
        singleEmoji.text = item.contents.text
    }

    override fun bindData(message: MessageItem, position: Int) {
        // Only the style "default" is loaded as an image. Any other value shows contents.text
        // instead.
        if (message.emoji.style == "default") {
            loadMultiEmoji(message)
        } else {
            loadSingleEmoji(message)
        }
    }

}
