/*
 * Renders a shared-moment message card in a chat list. Construction sets the card width, thumbnail
 * size, title size and padding for the current orientation. bindData fills the texts, picks a
 * thumbnail mode from the moment's topic type and sets up the click. onMeasure forces the card
 * width on every pass, so the width follows the orientation at each measure. The thumbnail size
 * and padding keep the values chosen at construction.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.getImageCover
import com.taptap.sdk.relation.internal.extensions.getVideoCover
import com.taptap.sdk.relation.internal.extensions.getVideoDuration
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.model.MessageItem

class MessageMomentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseMessageView(context, attrs) {

    /**
     * Each view is looked up on first access and then kept for the life of this view. init is the
     * first code to touch them, so the layout must already hold these ids by then.
     */
    private val momentTitle: TextView by lazy { findViewById(R.id.message_moment_title) }
    private val momentContent: TextView by lazy { findViewById(R.id.message_moment_content) }
    private val momentVideoDuration: TextView by lazy { findViewById(R.id.message_moment_video_duration) }
    private val momentImage: ImageView by lazy { findViewById(R.id.message_moment_image) }
    private val momentContainer: ViewGroup by lazy { findViewById(R.id.message_moment_container) }

    /**
     * Sizes are given in dp and converted to pixels once, when the view is built.
     */
    private val landscapeWidth = 208f.toPx()
    private val portraitWidth = 256f.toPx()
    private val landscapeImageWidth = 74f.toPx()
    private val landscapeImageHeight = 42f.toPx()
    private val portraitImageWidth = 96f.toPx()
    private val portraitImageHeight = 54f.toPx()

    init {
        // Read once, so the card width, thumbnail size, title size and padding below all follow
        // the same orientation.
        val isLandscape = isLandscape
        // These params hold only until a parent replaces them; onMeasure is what keeps the width
        // fixed.
        layoutParams = ViewGroup.LayoutParams(if (isLandscape) landscapeWidth else portraitWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isLandscape) {
            momentImage.layoutParams = momentImage.layoutParams.apply {
                width = landscapeImageWidth
                height = landscapeImageHeight
            }
            momentTitle.textSize = 12f
            momentContainer.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            momentImage.layoutParams = momentImage.layoutParams.apply {
                width = portraitImageWidth
                height = portraitImageHeight
            }
            momentTitle.textSize = 14f
            momentContainer.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_message_moment
    }

    /**
     * Ignores the width the parent offers and measures at the exact card width for the orientation
     * at this moment. For example, in portrait it uses 256 dp in pixels even inside a wider list.
     * The height still follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (isLandscape) landscapeWidth else portraitWidth,
                MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    override fun bindData(message: MessageItem, position: Int) {
        momentTitle.text = message.moment.topic.title
        momentContent.text = message.moment.topic.summary
        // When both title and summary are empty, the title stays empty and the content line shows
        // a fixed fallback text, so the card is never blank.
        if (message.moment.topic.title.isEmpty() && message.moment.topic.summary.isEmpty()) {
            momentContent.text = "动态详情"
        }
        // Type 0 shows text only, 1 shows a video cover with its duration, and 2 shows an image
        // cover. Any other value changes neither view, so a recycled card keeps the visibility
        // from its previous bind.
        when (message.moment.topic.type) {
            0 -> {
                momentImage.gone()
                momentVideoDuration.gone()
            }

            1 -> {
                momentImage.visible()
                momentVideoDuration.visible()
                momentVideoDuration.text = message.moment.getVideoDuration()
                val placeholder = R.drawable.bg_chat_message
                // The same placeholder shows while loading and again after a failed load.
                // centerCrop fills the fixed thumbnail box.
                val options = RequestOptions()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .centerCrop()
                Glide.with(context)
                    .load(message.moment.getVideoCover())
                    .apply(options)
                    .into(momentImage)
            }

            2 -> {
                momentImage.visible()
                momentVideoDuration.gone()
                val placeholder = R.drawable.bg_chat_message
                val options = RequestOptions()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .centerCrop()
                Glide.with(context)
                    .load(message.moment.getImageCover())
                    .apply(options)
                    .into(momentImage)
            }
        }
        // Set on every bind, replacing the previous message's listener. Each click makes one fresh
        // session id, which ties the tracked click to the navigation it starts.
        setDebounceClickListener {
            val sessionId = generateSessionId()
            trackClick(message, sessionId)
            goTapTap(message.sharing.url, message.sharing.uri, sessionId)
        }
    }
}
