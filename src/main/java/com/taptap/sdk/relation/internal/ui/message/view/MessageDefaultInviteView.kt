/*
 * Renders an invitation message as a fixed tips bubble. Its width cap, text size and padding are
 * set once by orientation at construction, and binding never changes the text. bindData only
 * installs a click handler on the whole view. A tap creates a new session id and reports a click
 * with the message id, type, invited game and sender flag. It then passes the message's sharing
 * url and uri to goTapTap under that same session id, so the tracked click and the launch share
 * one id.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.MAX_MESSAGE_WIDTH_LANDSCAPE
import com.taptap.sdk.relation.internal.extensions.MAX_MESSAGE_WIDTH_PORTRAIT
import com.taptap.sdk.relation.internal.extensions.getInviteGameId
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.model.MessageItem

class MessageDefaultInviteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMessageView(context, attrs) {

    /**
     * Looked up in a property initializer, which runs after the base constructor. The layout from
     * getLayoutRes must already be inflated by then, or the lookup fails.
     */
    private val textContent: TextView = findViewById(R.id.message_invite_default_bottom_tips)

    /**
     * Landscape uses the landscape width cap, text size 12 and padding 8 on every side. Portrait
     * uses the portrait cap, 14 and 12.
     */
    init {
        if (isLandscape) {
            textContent.maxWidth = MAX_MESSAGE_WIDTH_LANDSCAPE
            textContent.textSize = 12f
            textContent.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            textContent.maxWidth = MAX_MESSAGE_WIDTH_PORTRAIT
            textContent.textSize = 14f
            textContent.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun getLayoutRes(): Int = R.layout.view_message_default_invite

    override fun bindData(message: MessageItem, position: Int) {
        // Replaced on every bind, so a reused view always acts on the message bound last.
        setDebounceClickListener {
            // Created per tap rather than per bind, so two taps on the same message produce two
            // different session ids.
            val sessionId = generateSessionId()
            RelationTracker.click(
                "message_detail",
                "goto_taptap_btn",
                mutableMapOf(
                    "message_obj_type" to "userMsg",
                    "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                ),
                mutableMapOf(
                    "message_id" to message.messageId,
                    "message_type" to message.getTrackMessageType(),
                    "game_id" to message.getInviteGameId(),
                    "session_id" to sessionId,
                    "is_send_by_current_user" to if (message.isSender) "1" else "0"
                )
            )
            goTapTap(message.sharing.url, message.sharing.uri, sessionId)
        }
    }

}
