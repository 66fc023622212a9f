/*
 * Implements the public RelationService. Opening a chat hands off to
 * TapRelationInternal.startMessenger, and inviting someone to the game sends a sharing message of
 * type game_invite through RelationApi. The player sees the invite's outcome as a toast. The
 * outcome is also reported as tracking events: one success event per message the server returns,
 * or one failure event that carries the invite's own UUID.
 */
package com.taptap.sdk.relation.internal

import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.api.RelationService
import com.taptap.sdk.relation.internal.extensions.getErrorMessage
import com.taptap.sdk.relation.internal.model.MessageParams
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.internal.track.InviteMessageSendFailEvent
import com.taptap.sdk.relation.internal.track.InviteMessageSendSuccessEvent
import com.taptap.sdk.servicemanager.annotation.Service
import com.taptap.sdk.servicemanager.ServiceManager

import java.util.UUID

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer
import kotlinx.serialization.KSerializer

@Service
internal class RelationServiceImpl : RelationService {

    /**
     * Resolved on first use by either event builder. Its appId fills game_id, which becomes an
     * empty string when the appId is null.
     */
    private val initializerService by lazy {
        ServiceManager.getService(InitializerService::class.java) as InitializerService
    }

    /**
     * Tracks a failed invite. inviteGame passes its send UUID here as messageId, which is recorded
     * under send_message_id.
     */
    private fun inviteMessageSendFailEvent(userId: String, messageId: String, failedReason: String) {
        InviteMessageSendFailEvent.Builder()
            .action("messageSendFail")
            .page("user_card")
            .objectType("invite_game_online_btn")
            .putArgs("failed_reason", failedReason) // 失败原因
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", userId)
            .putExtras("message_type", "message_invite_game_online") // 消息类型
            .putExtras("send_message_id", messageId) // 消息id
            .putExtras("game_id", initializerService.appId?.toString() ?: "") // 游戏id
            .build().submit()
    }

    private fun inviteMessageSendSuccessEvent(userId: String, messageId: String) {
        InviteMessageSendSuccessEvent.Builder()
            .action("messageSendSuccess")
            .page("user_card")
            .objectType("invite_game_online_btn")
            .putCtx("ui_style_type", "horizontal_screen")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", userId)
            .putExtras("message_type", "message_invite_game_online") // 消息类型
            .putExtras("message_id", messageId) // 消息id
            .putExtras("game_id", initializerService.appId?.toString() ?: "") // 游戏id
            .build().submit()
    }

    override fun chatFriend(userId: String) {
        TapRelationInternal.startMessenger(userId)
    }

    override fun inviteGame(userId: String) {
        // This UUID is both the send id given to the server and the id reported if the invite
        // fails.
        val uuid = UUID.randomUUID().toString()
        val request = MessageSharingReq(
            param = MessageParams("game_invite")
        )
        val content = try {
            val json = TapJson.json
            // The serializer is looked up from the module at run time by type and then cast,
            // because serializer(KType) returns a KSerializer of Any?.
            @Suppress("UNCHECKED_CAST")
            val serializer = json.serializersModule.serializer(typeOf<MessageSharingReq>()) as KSerializer<MessageSharingReq>
            json.encodeToString(serializer, request)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            // A failed encode is logged and yields null. The invite is still sent, with the
            // literal text json convert error as its sharing parameters.
            null
        }
        // The text content is left empty, and the invite travels in the sharing parameters.
        RelationApi.sendSharingMessage(
            userId,
            uuid,
            "",
            content ?: "json convert error",
            object : TapTapCallback<SendSharingMessageResult> {
                override fun onCancel() {
                    super.onCancel()
                }

                override fun onSuccess(data: SendSharingMessageResult) {
                    // A result may list several messages, and each one gets its own success event.
                    // An empty list sends no events, but the toast still shows.
                    data.list.forEach {
                        inviteMessageSendSuccessEvent(userId, it.messageId)
                    }
                    showToast("邀请成功")
                }

                override fun onFail(error: TapTapException) {
                    // getErrorMessage is given a fallback text for the toast. The failure event
                    // records the exception's message, or an empty string when that message is
                    // null.
                    showToast(error.getErrorMessage("邀请失败"))
                    inviteMessageSendFailEvent(userId, uuid, error.message ?: "")
                }
            }
        )
    }
}
