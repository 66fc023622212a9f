/*
 * Handles a picked emoji in one of two ways, chosen by its style string. For "inline", Glide loads
 * the image, and on success the emoji's identifier is wrapped in an image span sized to the input
 * text and inserted into the input box; nothing is sent. For "default", the emoji id is sent at
 * once as a sharing message to the current chatting friend, success or failure is tracked, and the
 * soft keyboard is hidden. Any other style does nothing. selectEmojiCollector turns the handler
 * into a suspend lambda for collecting an emoji flow.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.createEmojiSpan
import com.taptap.sdk.relation.internal.extensions.generateMessageSendId
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.Emoji
import com.taptap.sdk.relation.internal.model.MessageParams
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult

internal fun PortraitChatFragment.handleEmojiSelected(emoji: Emoji) {
    // Inline emojis only edit the draft text; the user still sends them as part of a normal
    // message.
    if (emoji.style == "inline") {
        // A new builder is made for each selection and captured by the listener, so one emoji's
        // text never mixes with another's.
        val spannableStringBuilder = SpannableStringBuilder()
        // submit() starts the load without a view target, so the result reaches the input box only
        // through this listener.
        Glide.with(TapTapKit.getContext())
            .load(emoji.image.url)
            .listener(object : RequestListener<Drawable> {
                // Returning false keeps Glide's normal failure handling; on failure nothing is
                // inserted and the user is not told.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // All edits to the input view are posted through runOnMain, so they happen on
                    // the main thread.
                    runOnMain {
                        // Width and height are both the input's text size in pixels, so the emoji
                        // matches the text height; a textSize of 42.0f gives a 42x42 image.
                        val placeholderSpan: Any = resource.createEmojiSpan(
                            binding.bottom.portraitChatInputEdit.textSize.toInt(),
                            binding.bottom.portraitChatInputEdit.textSize.toInt()
                        )
                        // The EditText holds the identifier text, and the span only draws the
                        // image over it. With INCLUSIVE_EXCLUSIVE, text typed at the span's start
                        // joins the span, but text typed at its end does not.
                        spannableStringBuilder.append(
                            emoji.identifier,
                            placeholderSpan,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // The emoji goes in at selectionEnd, so any selected text is kept and the
                        // emoji lands after it.
                        binding.bottom.portraitChatInputEdit.text
                            .insert(binding.bottom.portraitChatInputEdit.selectionEnd,
                                spannableStringBuilder)
                    }
                    // Returning false lets Glide still deliver the drawable to its own target as
                    // usual.
                    return false
                }
            }).submit()
    } else if (emoji.style == "default") {
        // The send id is made once, before sending, so the failure event carries the same id as
        // the request.
        val messageSendId = generateMessageSendId()
        // The only receiver is the friend currently open in this chat. The payload is type "emoji"
        // with the emoji id as a string.
        activityViewModel.sendSharingMessage(
            listOf(TapRelationInternal.currentChattingFriend.user.sdkUserId),
            null,
            messageSendId,
            MessageSharingReq(
                param = MessageParams(
                    "emoji",
                    emoji.id.toString()
                )
            ),
            object : TapTapCallback<SendSharingMessageResult> {
                // The failure event always uses the fixed reason "send message failed" and does
                // not read the exception.
                override fun onFail(exception: TapTapException) {
                    RelationTracker.track(
                        "messageSendFailed",
                        "message_detail",
                        "message",
                        mutableMapOf(
                            "message_obj_type" to "userMsg",
                            "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                        ),
                        mutableMapOf(
                            "failed_reason" to "send message failed"
                        ),
                        mutableMapOf(
                            "game_id" to TapRelationInternal.tapAppId,
                            "message_type" to "message_emoji",
                            "send_message_id" to messageSendId
                        )
                    )
                }

                override fun onSuccess(result: SendSharingMessageResult) {
                    // One success event is tracked for each returned item, with that item's
                    // message id and type. An empty list tracks nothing.
                    result.list.forEach { item ->
                        RelationTracker.track(
                            "messageSendSuccess",
                            "message_detail",
                            "message",
                            mutableMapOf(
                                "message_obj_type" to "userMsg",
                                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                            ),
                            extras = mutableMapOf(
                                "message_id" to item.messageId,
                                "game_id" to TapRelationInternal.tapAppId,
                                "message_type" to item.getTrackMessageType()
                            )
                        )
                    }
                }
            }
        )
        // 收起软键盘
        hideSoftInput()
    }
}

internal fun selectEmojiCollector(fragment: PortraitChatFragment): suspend (Emoji) -> Unit = {
    fragment.handleEmojiSelected(it)
}
