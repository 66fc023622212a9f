package com.taptap.sdk.bifrost.internal.dispatcher

import com.taptap.sdk.bifrost.internal.Message
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands typed messages to whoever collects [messages].
 */
internal interface MessageDispatcher {
    val messages: MutableSharedFlow<Message>

    fun dispatch(message: Message)
}
