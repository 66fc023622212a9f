/*
 * Turns low-level Bifrost messages into typed ones for the rest of the SDK. convert branches on
 * the incoming type. A RawReceivedMessage has its UTF-8 payload decoded as JSON into a relation
 * model chosen by its business service command. A RawSubScribeMessage is mapped by its error code
 * to a status message carrying the service name and raw command. Any other input, or any command
 * or code with no mapping, yields null, so callers must treat null as a message to drop. The class
 * holds no fields, so it keeps no state between calls.
 */
package com.taptap.sdk.bifrost.internal.convert

import com.taptap.sdk.bifrost.internal.Message
import com.taptap.sdk.bifrost.internal.cmd.BifrostCmdType
import com.taptap.sdk.bifrost.internal.cmd.BizServiceCmd
import com.taptap.sdk.bifrost.internal.error.BifrostErrorCode
import com.taptap.sdk.bifrost.internal.messages.DeadlineExceededMessage
import com.taptap.sdk.bifrost.internal.messages.DisconnectMessage
import com.taptap.sdk.bifrost.internal.messages.InvalidRequestMessage
import com.taptap.sdk.bifrost.internal.messages.InvalidTokenMessage
import com.taptap.sdk.bifrost.internal.messages.RawReceivedMessage
import com.taptap.sdk.bifrost.internal.messages.RawSubScribeMessage
import com.taptap.sdk.bifrost.internal.messages.ServiceErrorMessage
import com.taptap.sdk.bifrost.internal.messages.ServiceUnavailableMessage
import com.taptap.sdk.bifrost.internal.messages.SubScribeSuccessMessage
import com.taptap.sdk.bifrost.internal.messages.SystemBusyMessage
import com.taptap.sdk.bifrost.internal.messages.SystemErrorMessage
import com.taptap.sdk.bifrost.internal.messages.UnrecognizedMessage
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.RealtimeClearFollowMessage
import com.taptap.sdk.relation.internal.model.RealtimeClearThreadMessage
import com.taptap.sdk.relation.internal.model.RealtimeFollowMessage
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.model.RealtimeNewFriendMessage
import com.taptap.sdk.relation.internal.model.RealtimeSendMessage
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class DefaultMessageConvertor : MessageConvertor {

    /**
     * Returns a newly built message or null and never hands back its input. Errors from
     * Json.decodeFromString are not caught here, so a malformed or mismatched payload throws out
     * of convert to the caller.
     */
    override fun convert(message: Message): Message? {
        when (message) {
            is RawReceivedMessage -> {
                // The raw integer command is turned into the enum first so each supported command
                // can pick its own target class. For example, CHAT_SERVICE_CMD_SEND_RESPONSE
                // decodes data as a RealtimeSendMessage.
                val serviceCmd = BizServiceCmd.from(message.serviceCmd)
                when (serviceCmd) {
                    // Every branch repeats the same two steps: bytes to a UTF-8 string, then a
                    // decode with the default Json configuration into the model for that command.
                    // The default configuration rejects keys that the model does not declare.
                    BizServiceCmd.CHAT_SERVICE_CMD_NEW_MESSAGE ->
                        return Json.decodeFromString<RealtimeChatMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    BizServiceCmd.CHAT_SERVICE_CMD_SEND_RESPONSE ->
                        return Json.decodeFromString<RealtimeSendMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    BizServiceCmd.USER_SERVICE_CMD_USER_FOLLOW_RESPONSE ->
                        return Json.decodeFromString<RealtimeFollowMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    BizServiceCmd.CHAT_SERVICE_CMD_NOTIFICATION_MUTE_SYNC ->
                        return Json.decodeFromString<RealtimeMuteMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    BizServiceCmd.USER_SERVICE_CMD_NEW_FRIEND_RESPONSE ->
                        return Json.decodeFromString<RealtimeNewFriendMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    BizServiceCmd.CHAT_SERVICE_CMD_CLEAR_UNREAD_SYNC ->
                        return Json.decodeFromString<RealtimeClearThreadMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    BizServiceCmd.CHAT_SERVICE_CMD_CLEAR_FOLLOW_SYNC ->
                        return Json.decodeFromString<RealtimeClearFollowMessage>(
                            String(
                                message.data,
                                Charsets.UTF_8
                            )
                        )
                    else ->
                        return null
                }
            }
            is RawSubScribeMessage -> {
                // Both the error code and the command type are parsed from the raw fields. The
                // command type is consulted only in the success case, while each listed failure
                // code maps to a message whatever the command is.
                val errCode = BifrostErrorCode.from(message.errorCode)
                val type = BifrostCmdType.from(message.serviceCmd)
                when (errCode) {
                    BifrostErrorCode.ERROR_SUCCESS -> {
                        // Only a successful subscribe request yields a message; other commands fall through to null
                        if (type == BifrostCmdType.CMD_REQUEST_MESSAGE) {
                            // The success message carries the raw serviceCmd integer, not the
                            // parsed BifrostCmdType.
                            return SubScribeSuccessMessage(
                                message.serviceName,
                                message.serviceCmd
                            )
                        }
                    }
                    BifrostErrorCode.ERROR_SYSTEM_ERROR ->
                        return SystemErrorMessage(
                            message.serviceName,
                            message.serviceCmd
                        )
                    BifrostErrorCode.ERROR_SYSTEM_BUSY ->
                        return SystemBusyMessage(message.serviceName, message.serviceCmd)
                    BifrostErrorCode.ERROR_SERVICE_ERROR ->
                        return ServiceErrorMessage(
                            message.serviceName,
                            message.serviceCmd
                        )
                    BifrostErrorCode.ERROR_INVALID_REQUEST ->
                        return InvalidRequestMessage(
                            message.serviceName,
                            message.serviceCmd
                        )
                    BifrostErrorCode.ERROR_INVALID_TOKEN ->
                        return InvalidTokenMessage(message.serviceName, message.serviceCmd)
                    // An UNRECOGNIZED error code still yields an UnrecognizedMessage rather than
                    // null. Only codes missing from this list reach the else branch and return
                    // null.
                    BifrostErrorCode.UNRECOGNIZED ->
                        return UnrecognizedMessage(message.serviceName, message.serviceCmd)
                    BifrostErrorCode.ERROR_SERVICE_UNAVAILABLE ->
                        return ServiceUnavailableMessage(
                            message.serviceName,
                            message.serviceCmd
                        )
                    BifrostErrorCode.ERROR_DEADLINE_EXCEEDED ->
                        return DeadlineExceededMessage(
                            message.serviceName,
                            message.serviceCmd
                        )
                    // A closed connection reported through a subscribe message is passed on as a
                    // DisconnectMessage.
                    BifrostErrorCode.ERROR_CONNECTION_CLOSED ->
                        return DisconnectMessage(message.serviceName, message.serviceCmd)
                    else ->
                        return null
                }
            }
            else -> return null
        }
        // Only the ERROR_SUCCESS branch can get here, when the command is not CMD_REQUEST_MESSAGE,
        // because every other branch returns directly.
        return null
    }
}
