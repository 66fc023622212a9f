/*
 * Dialog delegate for an unfollow confirmation that also reports tracking events. Binding submits
 * a view event, and each button submits its own click event, runs its callback and dismisses the
 * dialog. All three events read the page name and user id from the bind Bundle under the companion
 * keys, fall back to empty strings when a key is absent, and differ only in action, objectType and
 * event class.
 */
package com.taptap.sdk.relation.internal.ui.widgets.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.taptap.sdk.components.androidx.dialog.AbstractDelegate
import com.taptap.sdk.components.androidx.dialog.CommonDialog
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.track.UnfollowDialogCancelBtnClickEvent
import com.taptap.sdk.relation.internal.track.UnfollowDialogConfirmBtnClickEvent
import com.taptap.sdk.relation.internal.track.UnfollowDialogExposeEvent

class UnfollowDelegate(
    val onConfirmClick: () -> Unit = {},
    val onCancelClick: () -> Unit = {}
) : AbstractDelegate() {
    companion object {
        /**
         * Keys callers put into the args Bundle; their values end up in each event's page field
         * and in the follow_sdk_user_id extra.
         */
        const val USER_FOLLOW_DIALOG_PAGE = "user_follow_dialog_page"
        const val USER_FOLLOW_DIALOG_USER_ID = "user_follow_dialog_user_id"
    }

    private fun exposeEvent(bundle: Bundle) {
        UnfollowDialogExposeEvent
            .Builder()
            .action("view")
            .page(bundle.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog")
            .putExtras("follow_sdk_user_id", bundle.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build()
            .submit()
    }

    private fun unfollowDialogCancelBtnClickEvent(bundle: Bundle) {
        UnfollowDialogCancelBtnClickEvent
            .Builder()
            .action("click")
            .page(bundle.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_cancel")
            .putExtras("follow_sdk_user_id", bundle.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build()
            .submit()
    }

    private fun unfollowDialogConfirmBtnClickEvent(bundle: Bundle) {
        UnfollowDialogConfirmBtnClickEvent
            .Builder()
            .action("click")
            .page(bundle.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_confirm")
            .putExtras("follow_sdk_user_id", bundle.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build()
            .submit()
    }

    // Inflated with no parent view.
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceIds.layout.com_taptap_sdk_friends_unfollow_dialog, null)
    }

    override fun onCreateViewHolder(holder: CommonDialog.ViewHolder) {
    }

    override fun onBindHolder(dialog: CommonDialog, holder: CommonDialog.ViewHolder, args: Bundle) {
        // Exposure is submitted every time the holder is bound, before any click can happen.
        exposeEvent(args)
        holder.getView<View>(ResourceIds.id.btn_confirm).setOnClickListener {
            // Tracking comes first, then the callback, then dismiss, so the click event is
            // submitted even if the callback throws.
            unfollowDialogConfirmBtnClickEvent(args)
            onConfirmClick.invoke()
            dialog.dismiss()
        }
        holder.getView<View>(ResourceIds.id.btn_cancel).setOnClickListener {
            unfollowDialogCancelBtnClickEvent(args)
            onCancelClick.invoke()
            dialog.dismiss()
        }
    }

    override fun onViewDestroyed() {
    }
}
