/*
 * Handles a tap on the settings menu's more-settings item. It closes the popup, logs a click for
 * the current chat partner, then opens TapTap at the notification URI.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.goTapTap

internal class MoreSettingsClickListener(private val fragment: PortraitChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.popupWindow?.dismiss()
        // One session id is generated so that the tracked click and the TapTap launch carry the
        // same value and can be matched.
        val sessionId = generateSessionId()
        RelationTracker.click(
            "message_detail",
            "message_obj_settings_more_settings",
            mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            ),
            mutableMapOf("session_id" to sessionId)
        )

        val tapUrl = TapRelationInternal.goTapNotificationUri
        goTapTap(targetUri = tapUrl, sessionId = sessionId)
    }

}

/** The settings menu's "more settings" item. */
internal fun moreItemCallback(fragment: PortraitChatFragment): () -> Unit = MoreSettingsClickListener(fragment)
