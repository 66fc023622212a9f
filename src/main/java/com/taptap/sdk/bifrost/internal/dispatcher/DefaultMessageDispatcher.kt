/*
 * Forwards each message to the shared messages flow by launching a coroutine in
 * TapRelationInternal.realtimeMessageScope, so dispatch returns at once even if emit suspends.
 */
package com.taptap.sdk.bifrost.internal.dispatcher

import com.taptap.sdk.bifrost.internal.Message
import com.taptap.sdk.relation.internal.TapRelationInternal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class DefaultMessageDispatcher(
    override val messages: MutableSharedFlow<Message>,
) : MessageDispatcher {

    override fun dispatch(message: Message) {
        TapRelationInternal.realtimeMessageScope.launch {
            messages.emit(message)
        }
    }
}
