/*
 * Appends each page of history from the flow to the adapter. The flag passed with it is true only
 * when prevPage is non-empty, so an empty prevPage string gives false.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.model.ChatMessageList

import kotlinx.coroutines.flow.FlowCollector

internal class HistoryMessageCollector(private val fragment: PortraitChatFragment) :
    FlowCollector<ChatMessageList> {
    override suspend fun emit(value: ChatMessageList) {
        fragment.messageAdapter.appendHistoryMessageList(
            value.list, value.prevPage.isNotEmpty()
        )
    }
}

internal fun appendHistoryMessageCollector(fragment: PortraitChatFragment): FlowCollector<ChatMessageList> =
    HistoryMessageCollector(fragment)
