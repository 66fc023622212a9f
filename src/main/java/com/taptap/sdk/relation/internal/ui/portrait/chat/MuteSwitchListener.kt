/*
 * Reacts to the mute switch by logging a click for the current chat partner. It then asks the
 * activity view model to set mute to the switch's new value.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal

internal class MuteSwitchListener(private val fragment: PortraitChatFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // item_status is taken from the stored isMute flag, read before setMute runs, so it
        // reflects the state before the toggle rather than isChecked.
        RelationTracker.click(
            "message_detail",
            "message_obj_settings_silence_switch"
        ,mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            ),
            mutableMapOf("item_status" to if(TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute) "on" else "off")
            )
        fragment
            .activityViewModel
            .setMute(
                TapRelationInternal.currentChattingFriend.user.sdkUserId,
                isChecked
            )
    }
}

/** The settings menu's "mute" switch. */
internal fun muteItemCallback(fragment: PortraitChatFragment): (Boolean) -> Unit = MuteSwitchListener(fragment)
