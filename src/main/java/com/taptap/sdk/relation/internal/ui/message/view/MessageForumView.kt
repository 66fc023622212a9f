/*
 * Renders a forum message as a fixed-width card showing the forum title, icon and a follower and
 * post count line, and opens the shared link when tapped. The init block sets the layout params,
 * text size and padding once from the orientation. bindData fills the views from a MessageItem and
 * installs the click handler. onMeasure enforces the same width that init gave the layout params.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.getCountCN
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.model.MessageItem
import kotlin.jvm.JvmOverloads

internal class MessageForumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): BaseMessageView(context, attrs) {

    private val forumTitle: TextView by lazy { findViewById(ResourceIds.id.message_forum_name) }

    private val forumIcon: ImageView by lazy { findViewById(ResourceIds.id.message_forum_icon) }

    private val forumInfo: TextView by lazy { findViewById(ResourceIds.id.message_forum_info) }

    private val forumContainer: ViewGroup by lazy { findViewById(ResourceIds.id.message_forum_container) }

    /**
     * Widths are converted to pixels once at construction and read by both init and onMeasure, so
     * the card keeps one width per orientation.
     */
    private val landscapeWidth = 208F.toPx()
    private val portraitWidth = 256F.toPx()

    init {
        layoutParams = ViewGroup.LayoutParams(
            if (isLandscape()) landscapeWidth else portraitWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The views are looked up lazily, so the first access here needs the layout to already
        // hold them. Landscape uses a 12 title and 8 padding against 14 and 12 in portrait, before
        // pixel conversion.
        if (isLandscape()) {
            forumTitle.textSize = 12F
            forumContainer.setPadding(8F.toPx(), 8F.toPx(), 8F.toPx(), 8F.toPx())
        } else {
            forumTitle.textSize = 14F
            forumContainer.setPadding(12F.toPx(), 12F.toPx(), 12F.toPx(), 12F.toPx())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(message: MessageItem, position: Int) {
        forumTitle.text = message.group.title
        // Only positive counts are shown. With favoriteCount 5 and topicCount 0 the second branch
        // runs and shows just the formatted 5 with its label. With both counts at zero the line is
        // hidden.
        if (message.group.stat.favoriteCount > 0 && message.group.stat.topicCount > 0) {
            forumInfo.visible()
            forumInfo.text = "${message.group.stat.favoriteCount.getCountCN()}关注 · ${message.group.stat.topicCount.getCountCN()}帖子"
        } else if (message.group.stat.favoriteCount > 0) {
            forumInfo.visible()
            forumInfo.text = "${message.group.stat.favoriteCount.getCountCN()}关注"
        } else if (message.group.stat.topicCount > 0) {
            forumInfo.visible()
            forumInfo.text = "${message.group.stat.topicCount.getCountCN()}帖子"
        } else {
            forumInfo.gone()
        }

        val requestOptions = RequestOptions()
            .placeholder(ResourceIds.drawable.bg_chat_message)
            .error(ResourceIds.drawable.bg_chat_message)
        Glide.with(context)
            .load(message.group.icon.url)
            .apply(requestOptions)
            .into(forumIcon)
        // Every bind replaces the listener, so a tap acts on the latest message. Each tap makes
        // one new session id, shared by the tracking call and the navigation.
        setDebounceClickListener {
            val appSessionId = generateSessionId()
            trackClick(message, appSessionId)
            goTapTap(message.sharing.url, message.sharing.uri, appSessionId)
        }
    }

    override fun getLayoutRes(): Int =  ResourceIds.layout.view_message_forum

    // Width is fixed by the current orientation
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's width spec is discarded for an exact one, while the height spec passes
        // through unchanged.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(if (isLandscape()) landscapeWidth else portraitWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }

}
