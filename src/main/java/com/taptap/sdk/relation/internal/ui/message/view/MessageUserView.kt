/*
 * Shows a user card for a message: a circular avatar, the user's name and the alias, and a click
 * that opens the shared link. The sizes are chosen at construction from the orientation: card
 * width, avatar size, text sizes and padding. bindData loads the avatar with Glide, fills in the
 * texts and installs a debounced click handler. That handler records a click and opens the link,
 * using one new session id for both. onMeasure forces the card's width to the orientation's value
 * and ignores the parent's width constraint.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.model.MessageItem
import kotlin.jvm.JvmOverloads

internal class MessageUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMessageView(context, attrs) {
    private val userAvatar by lazy { findViewById<ImageView>(R.id.message_user_avatar) }
    private val userName by lazy { findViewById<TextView>(R.id.message_user_name) }
    private val userDesc by lazy { findViewById<TextView>(R.id.message_user_desc) }
    private val userContainer by lazy { findViewById<ViewGroup>(R.id.message_user_container) }

    /**
     * The dp values are converted to pixels once per instance; for example, 208 dp is used in
     * landscape and 256 dp in portrait.
     */
    private val landscapeWidth = 208f.toPx()
    private val portraitWidth = 256f.toPx()
    private val landscapeAvatarSize = 32f.toPx()
    private val portraitAvatarSize = 48f.toPx()

    init {
        val isLandscape = isLandscape()
        val width = if (isLandscape) landscapeWidth else portraitWidth
        // The width is fixed and the height wraps its content; onMeasure enforces the width again.
        layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (isLandscape) {
            // The existing params are changed in place and then reassigned, so the avatar stays
            // square at 32 dp or 48 dp.
            userAvatar.layoutParams = userAvatar.layoutParams.apply {
                this.width = landscapeAvatarSize
                this.height = landscapeAvatarSize
            }
            userName.textSize = 12f
            userDesc.textSize = 10f
            userContainer.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            userAvatar.layoutParams = userAvatar.layoutParams.apply {
                this.width = portraitAvatarSize
                this.height = portraitAvatarSize
            }
            userName.textSize = 14f
            userDesc.textSize = 12f
            userContainer.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        // The same drawable serves as placeholder and error image, so a slow or failed avatar load
        // shows the same background.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.bg_chat_message)
            .error(R.drawable.bg_chat_message)
            .circleCrop()
        Glide.with(context)
            .load(message.user.avatar)
            .apply(requestOptions)
            .into(userAvatar)
        userName.text = message.user.name
        userDesc.text = message.user.alias
        // The handler is replaced on every bind, so a click always uses the message bound most
        // recently.
        setDebounceClickListener {
            // A fresh id is created for each click and shared by the tracking call and the
            // navigation, so the two can be matched.
            val sessionId = generateSessionId()
            message.trackClick(sessionId)
            message.sharing.url.goTapTap(uri = message.sharing.uri, sessionId = sessionId)
        }
    }

    override fun getLayoutRes(): Int = R.layout.view_message_user

    // Width is fixed by orientation, height is measured as requested
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The orientation is re-read on every measure pass, unlike init. The width spec is EXACTLY
        // 208 dp or 256 dp in pixels, whatever the parent offers.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (isLandscape()) landscapeWidth else portraitWidth,
                MeasureSpec.EXACTLY
            ),
            heightMeasureSpec
        )
    }
}
