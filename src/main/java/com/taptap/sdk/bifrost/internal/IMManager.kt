/*
 * Bridges the native bifrost connection to the SDK's message pipeline through a process-wide
 * singleton. connect gives the native layer a JSON config with the service name, socket URL, token
 * and three callback names, and TapBifrostRemote then forwards native callbacks here as raw
 * messages. Received and subscription messages go through the MessageConvertor, and any non-null
 * result goes to the MessageDispatcher; request messages are only logged. A subscription message
 * of a connection-error type also starts a fresh messenger token fetch before it is dispatched.
 */
package com.taptap.sdk.bifrost.internal

import com.taptap.sdk.bifrost.internal.convert.DefaultMessageConvertor
import com.taptap.sdk.bifrost.internal.convert.MessageConvertor
import com.taptap.sdk.bifrost.internal.dispatcher.DefaultMessageDispatcher
import com.taptap.sdk.bifrost.internal.dispatcher.MessageDispatcher
import com.taptap.sdk.bifrost.internal.messages.DeadlineExceededMessage
import com.taptap.sdk.bifrost.internal.messages.DisconnectMessage
import com.taptap.sdk.bifrost.internal.messages.InvalidRequestMessage
import com.taptap.sdk.bifrost.internal.messages.InvalidTokenMessage
import com.taptap.sdk.bifrost.internal.messages.RawReceivedMessage
import com.taptap.sdk.bifrost.internal.messages.RawRequestMessage
import com.taptap.sdk.bifrost.internal.messages.RawSubScribeMessage
import com.taptap.sdk.bifrost.internal.messages.ServiceErrorMessage
import com.taptap.sdk.bifrost.internal.messages.ServiceUnavailableMessage
import com.taptap.sdk.bifrost.internal.messages.SystemBusyMessage
import com.taptap.sdk.bifrost.internal.messages.SystemErrorMessage
import com.taptap.sdk.bifrost.internal.messages.UnrecognizedMessage
import com.taptap.sdk.bifrost.internal.service.IMService
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.logger.logError
import com.taptap.sdk.relation.internal.logger.logInfo
import com.taptap.sdk.relation.internal.model.MessengerToken
import com.taptap.sdk.relation.internal.utils.JsonUtils

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The constructor is private, so instances come from getInstance with the default convertor and
 * dispatcher.
 */
internal class IMManager private constructor(
    override val messageConvertor: MessageConvertor = DefaultMessageConvertor(),
    override val messageDispatcher: MessageDispatcher = DefaultMessageDispatcher(MutableSharedFlow()),
    override val connected: Boolean = false,
) :
    IMService {

    override fun connect(serviceName: String, webSocketURL: String, token: String) {
        // The sub_cb, msg_cb and req_cb values equal the names of TapBifrostRemote's callback
        // methods, so renaming those methods means changing these strings too.
        TapBifrostRemote.subscribeService(
            configJson = JsonUtils.stringify(
                mapOf(
                    "svc" to serviceName,
                    "url" to webSocketURL,
                    "jwt" to token,
                    "sub_cb" to "subscribeCallback",
                    "msg_cb" to "messageCallback",
                    "req_cb" to "requestCallback"
                )
            )
        )
    }

    override fun disconnect() {
        TapBifrostRemote.finalize()
    }

    override fun onReceiveMessage(message: RawReceivedMessage) {
        // Conversion and dispatch failures are caught and logged, so a bad payload does not throw
        // back into the native callback. A null conversion result is dropped without logging.
        kotlin.runCatching {
            messageConvertor.convert(message)?.also {
                messageDispatcher.dispatch(it)
            }
        }.onFailure {
            logError("convert realtime message failed, message=$message", it)
        }
    }

    override fun onRequestMessage(message: RawRequestMessage) {
        logInfo("onRequestMessage: message=$message")
    }

    override fun onSubscribeMessage(message: RawSubScribeMessage) {
        // This path has no runCatching, so exceptions from conversion, the token request or
        // dispatch propagate to the caller of TapBifrostRemote.subscribeCallback.
        messageConvertor.convert(message)?.also {
            shouldReConnect(it)
            messageDispatcher.dispatch(it)
        }
    }

    companion object {

        @Volatile
        private var INSTANCE: IMManager? = null

        @JvmStatic
        fun getInstance(): IMManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second null check inside synchronized stops two racing threads from each
            // creating one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: IMManager().also {
                    INSTANCE = it
                }
            }
        }
    }


    /**
     * Fetches a new messenger token when the subscription reports one of the connection errors.
     */
    private fun shouldReConnect(message: Message) {
        var shouldToken = false
        // The eight listed error types set shouldToken to true. SystemErrorMessage and every other
        // type leave it false, so no fetch happens for them.
        when (message) {
            is SystemErrorMessage -> {
                shouldToken = false
            }
            is DeadlineExceededMessage, is DisconnectMessage, is InvalidRequestMessage,
            is InvalidTokenMessage, is UnrecognizedMessage, is ServiceErrorMessage, is ServiceUnavailableMessage,
            is SystemBusyMessage -> {
                shouldToken = true
            }
            else -> {
                shouldToken = false
            }
        }

        if (shouldToken) {
            // A failed fetch is logged with no retry. Reconnecting then depends on a later error
            // message triggering another fetch.
            RelationApi.fetchMessengerToken(object : TapTapCallback<MessengerToken> {
                override fun onSuccess(result: MessengerToken) {
                    // The new token is only handed to TapRelationInternal.onFetchImToken, and this
                    // method does not call connect itself.
                    TapRelationInternal.onFetchImToken(result)
                }

                override fun onFail(exception: TapTapException) {
                    logError("fetch messenger token failed", exception)
                }
            })
        }
    }
}
