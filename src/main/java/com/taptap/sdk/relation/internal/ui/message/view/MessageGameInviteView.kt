/*
 * Renders a chat message that carries a game invitation as a fixed-width card with a title, cover
 * image, description and action button. The card width depends on orientation. It is set as layout
 * params at construction and forced again in every onMeasure, so the card keeps that width
 * whatever its parent offers. Text sizes and padding are applied once in init. bindData re-reads
 * the orientation to size the image, fills the texts from message.sharing, and wires the button to
 * log a click event and show a toast.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.components.androidx.widgets.RoundedImageView
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.extensions.trackMessageType
import com.taptap.sdk.relation.internal.model.MessageItem

class MessageGameInviteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseMessageView(context, attrs) {

    private val gameName: TextView by lazy { findViewById(ResourceIds.id.message_game_invite_game_name) }
    private val gameImage: RoundedImageView by lazy { findViewById(ResourceIds.id.message_game_invite_image) }
    private val invitationContent: TextView by lazy { findViewById(ResourceIds.id.message_game_invite_content) }
    private val actionButton: TextView by lazy { findViewById(ResourceIds.id.message_game_invite_button) }
    private val inviteInfoContainer: ViewGroup by lazy { findViewById(ResourceIds.id.message_game_invite_info_container) }

    /**
     * Each card width equals its image width so the cover spans the card; both image sizes are
     * roughly 16:9.
     */
    private val landscapeWidth = 208f.toPx()
    private val portraitWidth = 256f.toPx()

    private val landscapeImageWidth = 208f.toPx()
    private val landscapeImageHeight = 116f.toPx()
    private val portraitImageWidth = 256f.toPx()
    private val portraitImageHeight = 144f.toPx()

    init {
        val isLandscape = isLandscape()
        val width = if (isLandscape) landscapeWidth else portraitWidth
        // Height wraps the content; the width here only seeds the params, since onMeasure
        // overrides whatever width the parent measures with.
        layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        gameImage.cornerType = 2
        // Landscape uses 12sp text and 8dp padding on all sides; portrait uses 14sp text and left,
        // top, right, bottom padding of 12, 8, 12 and 12.
        if (isLandscape) {
            gameName.textSize = 12f
            invitationContent.textSize = 12f
            actionButton.textSize = 12f
            inviteInfoContainer.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            gameName.textSize = 14f
            invitationContent.textSize = 14f
            actionButton.textSize = 14f
            inviteInfoContainer.setPadding(12f.toPx(), 8f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        gameName.text = message.sharing.title

        // 加载图片
        val isLandscape = isLandscape()
        val width = if (isLandscape) landscapeImageWidth else portraitImageWidth
        val height = if (isLandscape) landscapeImageHeight else portraitImageHeight
        // The existing params object is edited and assigned back so the view picks up the new
        // size; this relies on the inflated layout having given the image params.
        gameImage.layoutParams.apply {
            this.width = width
            this.height = height
            gameImage.layoutParams = this
        }
        val bgChatMessage = ResourceIds.drawable.bg_chat_message
        // Glide decodes at exactly the box size, and the chat bubble background serves as both
        // placeholder and error image, so a bad URL leaves the same backdrop.
        Glide.with(context)
            .load(message.sharing.image.url)
            .apply(
                RequestOptions().placeholder(bgChatMessage).error(bgChatMessage)
                    .override(width, height)
            )
            .into(gameImage)

        invitationContent.text = message.sharing.description

        // The listener is replaced on every bind, so a recycled view reports the message it
        // currently shows; the session id is generated fresh for each click.
        actionButton.setDebounceClickListener {
            RelationTracker.click(
                "message_detail",
                "goto_game_online_btn",
                mutableMapOf(
                    "message_obj_type" to "userMsg",
                    "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                ),
                mutableMapOf(
                    "message_id" to message.messageId,
                    "message_type" to message.trackMessageType,
                    "game_id" to message.gameInvite.appId.toString(),
                    "session_id" to generateSessionId(),
                    "is_send_by_current_user" to if (message.isSender) "1" else "0"
                )
            )
            // The button launches nothing; after tracking it only shows a fixed toast.
            showToast("已在游戏中")
        }
    }

    /**
     * Supplies BaseMessageView with the layout that holds the views looked up above.
     */
    override fun getLayoutRes(): Int =
        ResourceIds.layout.view_message_game_invite

    /**
     * The parent's width spec is discarded: in portrait, a parent offering AT_MOST 1080px still
     * gets the card measured EXACTLY at 256dp in px, while height follows the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (isLandscape()) landscapeWidth else portraitWidth
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                width,
                MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }
}
