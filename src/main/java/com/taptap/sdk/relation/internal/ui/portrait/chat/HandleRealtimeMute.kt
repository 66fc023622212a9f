package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage

/**
 * The mute icon follows the realtime mute state of the friend whose chat is open; mute changes of
 * other chats are passed over.
 */
internal fun PortraitChatFragment.handleRealtimeMute(message: RealtimeMuteMessage) {
    if (message.senderId != TapRelationInternal.currentChattingFriend.user.sdkUserId) return
    if (message.isMute) {
        binding.top.portraitChatMute.visible()
    } else {
        binding.top.portraitChatMute.gone()
    }
}

internal fun realtimeMuteCollector(fragment: PortraitChatFragment): suspend (RealtimeMuteMessage) -> Unit = {
    fragment.handleRealtimeMute(it)
}
