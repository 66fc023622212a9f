/*
 * Renders a shared-content message as a fixed-width card with a title, a description and a remote
 * icon, and opens the shared target when tapped. The init block reads the orientation once to size
 * the icon, title text and padding. onMeasure reads the orientation again on every pass to force
 * the card width. bindData fills the views from message.sharing and installs a click handler that
 * tracks the tap and navigates, both using one session id.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.model.MessageItem

internal class MessageSharingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseMessageView(context, attrs) {

    private val sharingTitle: TextView by lazy { findViewById(ResourceIds.id.message_sharing_title) }
    private val sharingContent: TextView by lazy { findViewById(ResourceIds.id.message_sharing_content) }
    private val sharingIcon: ImageView by lazy { findViewById(ResourceIds.id.message_sharing_icon) }
    private val sharingContainer: ViewGroup by lazy { findViewById(ResourceIds.id.message_sharing_container) }

    /**
     * Kotlin runs property initializers and the init block in source order, so these pixel sizes
     * must stay declared above init or init would read zeros.
     */
    private val landscapeWidth = 208f.toPx()
    private val portraitWidth = 256f.toPx()
    private val landscapeIconSize = 42f.toPx()
    private val portraitIconSize = 54f.toPx()

    override fun getLayoutRes(): Int =
        ResourceIds.layout.view_message_sharing

    init {
        val isLandscape = isLandscape()
        val width = if (isLandscape) landscapeWidth else portraitWidth
        this.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isLandscape) {
            // The icon's params are edited in place and then assigned back, because the
            // reassignment is what makes the icon lay out again at the new size.
            sharingIcon.let {
                val layoutParams = it.layoutParams
                layoutParams.width = landscapeIconSize
                layoutParams.height = landscapeIconSize
                it.layoutParams = layoutParams
            }
            sharingTitle.textSize = 12f
            sharingContainer.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            sharingIcon.let {
                val layoutParams = it.layoutParams
                layoutParams.width = portraitIconSize
                layoutParams.height = portraitIconSize
                it.layoutParams = layoutParams
            }
            sharingTitle.textSize = 14f
            sharingContainer.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        sharingTitle.text = message.sharing.title
        sharingContent.text = message.sharing.description
        val requestOptions = RequestOptions()
            .placeholder(ResourceIds.drawable.bg_chat_message)
            .error(ResourceIds.drawable.bg_chat_message)

        // Loads the icon from the shared image URL, showing the chat background drawable while
        // loading and again if the load fails.
        Glide.with(context)
            .load(message.sharing.image.url)
            .apply(requestOptions)
            .into(sharingIcon)

        setDebounceClickListener {
            // Each tap creates one session id and passes it to both trackClick and goTapTap, so
            // the tracked click and the navigation carry the same id.
            val sessionId = generateSessionId()
            trackClick(message, sessionId)
            goTapTap(message.sharing.url, message.sharing.uri, sessionId)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val isLandscape = isLandscape()
        // The width is always EXACTLY the orientation's card width, whatever the parent offers.
        // For example, a portrait parent offering AT_MOST wider than 256dp still gets
        // portraitWidth. Only the height keeps the parent's spec.
        val designatedWidth = if (isLandscape) landscapeWidth else portraitWidth
        // 指定宽度，并且严格执行，多行时最大宽度为指定宽度
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(designatedWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }
}
