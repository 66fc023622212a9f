/*
 * Shows an alias update in the chat header only when the pair's first value is the current
 * friend's sdkUserId; an empty alias falls back to the friend's own name.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.TapRelationInternal

internal fun PortraitChatFragment.updateFriendName(pair: Pair<String, String>) {
    if (pair.first == TapRelationInternal.currentChattingFriend.user.sdkUserId) {
        binding.top.portraitChatFriendName.text = pair.second.ifEmpty {
            TapRelationInternal.currentChattingFriend.user.name
        }
    }
}

internal fun setAliasCollector(fragment: PortraitChatFragment): suspend (Pair<String, String>) -> Unit = {
    fragment.updateFriendName(it)
}
