package com.taptap.sdk.bifrost.internal.service

import com.taptap.sdk.bifrost.internal.convert.MessageConvertor
import com.taptap.sdk.bifrost.internal.dispatcher.MessageDispatcher
import com.taptap.sdk.bifrost.internal.messages.RawReceivedMessage
import com.taptap.sdk.bifrost.internal.messages.RawRequestMessage
import com.taptap.sdk.bifrost.internal.messages.RawSubScribeMessage

/**
 * A realtime (IM) client: subscribes to a service with a token and turns what the transport
 * delivers into typed messages for [messageDispatcher].
 */
internal interface IMService {
    val messageConvertor: MessageConvertor
    val messageDispatcher: MessageDispatcher
    val connected: Boolean

    fun connect(serviceName: String, webSocketURL: String, token: String)

    fun disconnect()

    fun onReceiveMessage(message: RawReceivedMessage)

    fun onRequestMessage(message: RawRequestMessage)

    fun onSubscribeMessage(message: RawSubScribeMessage)
}
