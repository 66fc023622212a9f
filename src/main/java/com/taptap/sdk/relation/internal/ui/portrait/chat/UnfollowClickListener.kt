/*
 * Handles the unfollow item of the chat settings popup. It logs a not_follow click and closes the
 * popup. It then shows a CommonDialogFragment whose UnfollowDelegate is given an action that calls
 * the view model's unfollowUser for the current chat partner. The dialog receives the user id and
 * page as extras, is 300 dp wide, and wraps its content in height.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.ui.widgets.dialog.UnfollowDelegate

internal class UnfollowClickListener(private val fragment: PortraitChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        RelationTracker.click(
            "message_detail",
            "message_obj_settings_item",
            mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            ),
            mutableMapOf("item_key" to "not_follow")
        )
        fragment
            .popupWindow
            ?.dismiss()
        (fragment.context as? AppCompatActivity)?.supportFragmentManager.let { manager ->
            CommonDialogFragment.Builder(manager)
                .setDelegate(UnfollowDelegate({
                    // The user id is read when this action runs, not when the dialog is built, so
                    // it follows whoever is the current chatting friend at that moment.
                    fragment
                        .activityViewModel
                        .unfollowUser(
                            TapRelationInternal.currentChattingFriend.user.sdkUserId,
                            "message_detail"
                        )
                }))
                .putExtras("user_follow_dialog_user_id", TapRelationInternal.currentChattingFriend.user.sdkUserId)
                .putExtras("user_follow_dialog_page", "message_detail")
                .setWidth(300.getDp().toInt())
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build()
                .show()
        }
    }

}

/** The settings menu's "unfollow" item. */
internal fun unfollowItemCallback(fragment: PortraitChatFragment): (View) -> Unit = UnfollowClickListener(fragment)
