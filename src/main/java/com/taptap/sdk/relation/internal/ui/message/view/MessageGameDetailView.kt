/*
 * Renders a game message as a fixed-width card with a banner, icon, title, score and tag line, and
 * opens the shared link when tapped. Init sizes the padding, description text and icon by
 * orientation. bindData fills the views and loads both images with one shared set of request
 * options. onMeasure pins the width to the value init gave the layout params.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.components.androidx.widgets.RoundedImageView
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.model.MessageItem
import kotlin.jvm.JvmOverloads

internal class MessageGameDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): BaseMessageView(context, attrs) {

    private val gameName: TextView by lazy { findViewById(ResourceIds.id.message_game_detail_game_name) }

    private val gameImage: RoundedImageView by lazy { findViewById(ResourceIds.id.message_game_detail_image) }

    private val gameIcon: RoundedImageView by lazy { findViewById(ResourceIds.id.message_game_detail_game_icon) }

    private val gameScore: TextView by lazy { findViewById(ResourceIds.id.message_game_detail_score) }

    private val gameDescription: TextView by lazy { findViewById(ResourceIds.id.message_game_detail_description) }

    private val gameInfoContainer: ViewGroup by lazy { findViewById(ResourceIds.id.message_game_detail_info_container) }

    private val landscapeWidth = 208F.toPx()
    private val portraitWidth = 256F.toPx()

    init {
        layoutParams = ViewGroup.LayoutParams(
            if (isLandscape()) landscapeWidth else portraitWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Resizing the icon mutates its existing layout params, so the inflated icon must already
        // carry params when init runs. Landscape gets a 40 icon and 10 text, portrait 44 and 12,
        // before pixel conversion.
        if (isLandscape()) {
            gameInfoContainer.setPadding(8F.toPx(), 8F.toPx(), 8F.toPx(), 8F.toPx())
            gameDescription.textSize = 10F
            gameIcon.layoutParams.width = 40F.toPx()
            gameIcon.layoutParams.height = 40F.toPx()
        } else {
            gameDescription.textSize = 12F
            // Portrait padding is uneven: 8 on top against 12 on the other three sides.
            gameInfoContainer.setPadding(12F.toPx(), 8F.toPx(), 12F.toPx(), 12F.toPx())
            gameIcon.layoutParams.width = 44F.toPx()
            gameIcon.layoutParams.height = 44F.toPx()
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        gameName.text = message.app.title
        gameScore.text = message.app.stat.rating.score
        // Tags are joined with a middle dot, so tags "a" and "b" give "a · b". An empty tag list
        // leaves the text empty.
        gameDescription.text = message.app.tags.joinToString(separator = " · ") { it.value }
        // Set on every bind, before the banner load that draws into this view.
        gameImage.setCornerType(2)
        val requestOptions = RequestOptions()
            .placeholder(ResourceIds.drawable.bg_chat_message)
            .error(ResourceIds.drawable.bg_chat_message)
        // The banner and icon loads run independently, and each falls back to the same background
        // drawable while loading or on failure.
        Glide.with(context)
            .load(message.app.banner.url)
            .apply(requestOptions)
            .into(gameImage)
        Glide.with(context)
            .load(message.app.icon.url)
            .apply(requestOptions)
            .into(gameIcon)
        // Rebinding replaces the listener, so a tap acts on the latest message. Each tap makes one
        // new session id, passed to both tracking and navigation.
        setDebounceClickListener {
            val appSessionId = generateSessionId()
            trackClick(message, appSessionId)
            goTapTap(message.sharing.url, message.sharing.uri, appSessionId)
        }
    }

    override fun getLayoutRes(): Int = ResourceIds.layout.view_message_game_detail

    // Width is fixed by the current orientation
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec is replaced with an exact one; the height still follows the parent's
        // spec.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(if (isLandscape()) landscapeWidth else portraitWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }
}
