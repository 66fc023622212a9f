/*
 * Sends a game-invite chat message to a user and records analytics on the outcome. inviteGame
 * serializes "game_invite" params carrying the app id into the message content, tags the request
 * with a random sending id and passes it to the repository with a callback. On success, each
 * returned message gets a success event, then a toast is shown. On failure, a toast shows the
 * error message and a fail event is keyed by the sending id.
 */
package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.lite.api.RelationLiteService
import com.taptap.sdk.relation.lite.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.lite.internal.model.MessageParams
import com.taptap.sdk.relation.lite.internal.model.MessageShareRequest
import com.taptap.sdk.relation.lite.internal.model.MessageSharingReq
import com.taptap.sdk.relation.lite.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.lite.internal.track.InviteMessageSendFailEvent
import com.taptap.sdk.relation.lite.internal.track.InviteMessageSendSuccessEvent
import com.taptap.sdk.servicemanager.annotation.Service
import kotlinx.serialization.encodeToString
import java.util.UUID

@Service
internal class RelationLiteServiceImpl : RelationLiteService {
    override fun inviteGame(userId: String) {
        // A new random UUID is made on every call; the fail event reports it as send_message_id,
        // since a failure gives no result list to take message ids from.
        val sendingId = UUID.randomUUID().toString()
        val messageSharingReq = MessageSharingReq(
            messageParams = MessageParams(objType = "game_invite", objId = TapRelationLiteInternal.getTapAppId())
        )
        // If serialization throws, the error is logged and the fixed fallback text becomes the
        // content, so the request is still sent.
        val content = try {
            TapJson.json.encodeToString(messageSharingReq)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        } ?: "json convert error"
        val request = MessageShareRequest(
            threadId = userId,
            threadType = "user",
            sharing = content,
            sendId = sendingId
        )
        RelationLiteRepository.sendSharingMessage(
            request,
            object : TapTapCallback<SendSharingMessageResult> {
                override fun onSuccess(result: SendSharingMessageResult) {
                    // One success event is submitted per returned item; an empty list submits no
                    // event, but the toast still shows.
                    result.list.forEach {
                        inviteMessageSendSuccessEvent(userId, it.messageId)
                    }
                    showToast("邀请成功")
                }

                override fun onFail(exception: TapTapException) {
                    showToast(exception.getErrorMessage("邀请失败"))
                    // The reason falls back to an empty string when the exception has no message.
                    inviteMessageSendFailEvent(userId, sendingId, exception.message ?: "")
                }

            })
    }

    /**
     * Unlike the fail event, this one carries ui_style_type in ctx and the server-side message id
     * under message_id; the fail event instead puts the reason in args.
     */
    private fun inviteMessageSendSuccessEvent(cardSdkUserId: String, messageId: String) {
        InviteMessageSendSuccessEvent.Builder()
            .action("messageSendSuccess")
            .page("user_card")
            .objectType("invite_game_online_btn")
            .putCtx("ui_style_type", "horizontal_screen")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", cardSdkUserId)
            .putExtras("message_type", "message_invite_game_online")
            .putExtras("message_id", messageId)
            .putExtras("game_id", TapRelationLiteInternal.getTapAppId())
            .build()
            .submit()
    }

    private fun inviteMessageSendFailEvent(
        cardSdkUserId: String,
        messageId: String,
        failedReason: String
    ) {
        InviteMessageSendFailEvent.Builder()
            .action("messageSendFail")
            .page("user_card")
            .objectType("invite_game_online_btn")
            .putArgs("failed_reason", failedReason)
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", cardSdkUserId)
            .putExtras("message_type", "message_invite_game_online")
            .putExtras("send_message_id", messageId)
            .putExtras("game_id", TapRelationLiteInternal.getTapAppId())
            .build()
            .submit()
    }
}
