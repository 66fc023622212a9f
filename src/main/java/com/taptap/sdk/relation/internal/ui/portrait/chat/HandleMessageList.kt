/*
 * Adds the user's just-sent messages to the adapter, then tidies the bottom area. If the emoji or
 * more-actions panel was open, both panels are hidden, the emoji icon is restored, the panel type
 * becomes NONE, the input container shrinks back and the quick-message list is hidden. Otherwise
 * resetActionContainer handles the reset.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import android.util.Log

import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.model.MessageItem

internal fun PortraitChatFragment.handleMessageList(list: List<MessageItem>) {
    // 收到发送的消息列表
    messageAdapter.appendMessageList(list)
    // The panel type is read before it is reset, so the log below reports which panel had been
    // open.
    val previousPanelType = currentPanelType
    // 检查当前是否为表情面板或更多功能面板
    val wasEmojiOrMorePanelShowing = when (previousPanelType) {
        PortraitChatFragment.PanelType.EMOJI, PortraitChatFragment.PanelType.MORE_ACTIONS -> true
        else -> false
    }
    
    if (wasEmojiOrMorePanelShowing) {
        // 隐藏表情或面板
        childFragmentManager.beginTransaction()
            .hide(emojiFragment)
            .hide(moreActionFragment)
            .commitAllowingStateLoss()
        // 表情+面板关闭
        binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)
        currentPanelType = PortraitChatFragment.PanelType.NONE
        
        // 恢复输入框和更多按钮容器的原始大小
        adjustInputActionContainerHeight(false)
        binding.bottom.portraitChatQuickMessageRv.gone()
        
        Log.d("PortraitChatFragment", "发送消息列表后，隐藏面板但不显示quickmessage - 之前的面板类型: $previousPanelType")
    }else{
        resetActionContainer()
    }
}

internal fun appendMessageListCollector(fragment: PortraitChatFragment): suspend (List<MessageItem>) -> Unit = {
    fragment.handleMessageList(it)
}
