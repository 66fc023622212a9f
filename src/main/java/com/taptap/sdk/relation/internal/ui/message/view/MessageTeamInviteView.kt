/*
 * Renders a team-invite message as a fixed-width card with a game name, a cover image, invitation
 * text and a join button. The init block sets text sizes, corner style and padding from the
 * orientation at construction time. bindData sizes the cover from the current orientation, loads
 * it with Glide and wires the button. onMeasure forces the card width on every pass. The cover
 * widths match the card widths, so the image spans the full card. Tapping the button sends a click
 * event and then opens the game through the invite's schema.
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
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.goGame
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.model.MessageItem

internal class MessageTeamInviteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseMessageView(context, attrs) {

    private val gameName: TextView by lazy { findViewById(ResourceIds.id.message_invite_team_game_name) }
    private val gameImage: RoundedImageView by lazy { findViewById(ResourceIds.id.message_invite_team_image) }
    private val invitationContent: TextView by lazy { findViewById(ResourceIds.id.message_invite_team_content) }
    private val actionButton: TextView by lazy { findViewById(ResourceIds.id.message_invite_team_button) }
    private val inviteInfoContainer: ViewGroup by lazy { findViewById(ResourceIds.id.message_invite_team_info_container) }

    /**
     * These must stay declared above init, because Kotlin runs initializers in source order and
     * init reads the card widths.
     */
    private val landscapeWidth = 208f.toPx()
    private val portraitWidth = 256f.toPx()
    private val landscapeImageWidth = 208f.toPx()
    private val landscapeImageHeight = 116f.toPx()
    private val portraitImageWidth = 256f.toPx()
    private val portraitImageHeight = 144f.toPx()

    override fun getLayoutRes(): Int =
        ResourceIds.layout.view_message_team_invite

    init {
        val isLandscape = isLandscape()
        val width = if (isLandscape) landscapeWidth else portraitWidth
        this.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        gameImage.setCornerType(2)
        if (isLandscape) {
            gameName.textSize = 12F
            invitationContent.textSize = 12F
            actionButton.textSize = 12F
            inviteInfoContainer.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            gameName.textSize = 14F
            invitationContent.textSize = 14F
            actionButton.textSize = 14F
            inviteInfoContainer.setPadding(12f.toPx(), 8f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        gameName.text = message.sharing.title

        // The size is chosen again at bind time from the current orientation, not from the one
        // seen in init. It goes to both the layout params and Glide's override, so the bitmap is
        // decoded at the slot's size, for example 256dp by 144dp in portrait.
        val imageWidth = if (isLandscape()) landscapeImageWidth else portraitImageWidth
        val imageHeight = if (isLandscape()) landscapeImageHeight else portraitImageHeight

        gameImage.layoutParams = gameImage.layoutParams.apply {
            width = imageWidth
            height = imageHeight
        }

        Glide.with(context)
            .load(message.sharing.image.url)
            .apply(RequestOptions()
                .placeholder(ResourceIds.drawable.bg_chat_message)
                .error(ResourceIds.drawable.bg_chat_message)
                .override(imageWidth, imageHeight))
            .into(gameImage)
        invitationContent.text = message.sharing.description
        actionButton.setDebounceClickListener {
            // The whole map is built inside the click handler, so the friend id, session id and
            // sender flag are read at tap time, not at bind time. appId is sent as a string and
            // the sender flag as "1" or "0".
            RelationTracker.click(
                "message_detail",
                "goto_join_game_team",
                mutableMapOf(
                    "message_obj_type" to "userMsg",
                    "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                ),
                mutableMapOf(
                    "message_id" to message.messageId,
                    "message_type" to message.getTrackMessageType(),
                    "session_id" to generateSessionId(),
                    "game_id" to message.teamInvite.appId.toString(),
                    "is_send_by_current_user" to if (message.isSender()) "1" else "0",
                )
            )
            // Navigation runs after the tracking call and uses the invite's schema, not the
            // sharing URL.
            goGame(message.teamInvite.schema)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val isLandscape = isLandscape()
        // Same exact-width rule as the sharing card: the parent's width spec is ignored, and the
        // height spec passes through unchanged.
        val designatedWidth = if (isLandscape) landscapeWidth else portraitWidth
        // 指定宽度，并且严格执行，多行时最大宽度为指定宽度
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(designatedWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }
}
