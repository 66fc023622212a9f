/*
 * Opens the set-alias input dialog from the chat settings popup, after logging a set_remark click
 * for the current chat partner.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import android.view.View
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.ui.input.InputDialog
import com.taptap.sdk.relation.internal.ui.input.InputDialogKt

internal class SetAliasClickListener(private val fragment: PortraitChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Without an attached activity there is no fragment manager to show the dialog, so the tap
        // does nothing: no popup dismissal and no tracking.
        val activity = fragment.activity ?: return
        fragment
            .popupWindow
            ?.dismiss()
        RelationTracker.click(
            "message_detail",
            "message_obj_settings_item",
            mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            ),
            mutableMapOf("item_key" to "set_remark")
        )
        // 4 selects the set-alias dialog type
        InputDialog
            .newInstance(InputDialogKt.DIALOG_TYPE_SET_ALIAS)
            .show(activity.supportFragmentManager, "set_alias_dialog")
    }

}

/** The settings menu's "set remark" item. */
internal fun remarkItemCallback(fragment: PortraitChatFragment): (View) -> Unit = SetAliasClickListener(fragment)
