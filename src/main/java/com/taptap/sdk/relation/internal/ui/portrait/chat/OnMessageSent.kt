/*
 * Resets the chat input once a message is sent. The item is appended to the adapter, the input
 * text and the current friend's saved draft are cleared, and the bottom panels are closed.
 * appendMessageCollector exposes this as a suspend lambda.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.ui.portrait.chat.PortraitChatFragment.PanelType

internal fun PortraitChatFragment.onMessageSent(item: MessageItem) {
    messageAdapter.appendMessage(item)
    binding.bottom.portraitChatInputEdit.text.clear()
    MessengerDataStore.setDraft(TapRelationInternal.currentChattingFriend.user.sdkUserId, "")
    // With the emoji or more-actions panel open, both panels are hidden, the emoji icon is
    // restored and the quick-message list is hidden; every other state goes to
    // resetActionContainer.
    if (currentPanelType == PanelType.EMOJI || currentPanelType == PanelType.MORE_ACTIONS) {
        childFragmentManager.beginTransaction()
            .hide(emojiFragment)
            .hide(moreActionFragment)
            .commitAllowingStateLoss()
        binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)
        currentPanelType = PanelType.NONE
        adjustInputActionContainerHeight(false)
        binding.bottom.portraitChatQuickMessageRv.gone()
    } else {
        resetActionContainer()
    }
}

internal fun appendMessageCollector(fragment: PortraitChatFragment): suspend (MessageItem) -> Unit = {
    fragment.onMessageSent(it)
}
