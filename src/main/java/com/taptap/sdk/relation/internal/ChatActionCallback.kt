package com.taptap.sdk.relation.internal

import com.taptap.sdk.relation.internal.model.QuickMessage

/**
 * The actions of an open chat: unfollow, the mute switch, a quick message tapped.
 */
interface ChatActionCallback {
    fun onUnfollowClick()

    fun onNoticeCheckChanged(checked: Boolean)

    fun onClickQuickMessage(quickMessage: QuickMessage, position: Int)
}
