/*
 * Drives the confirm-unfollow dialog by inflating its layout, reporting a view event when it is
 * bound, and wiring the confirm and cancel buttons. Each button reports its own click event, runs
 * the caller's callback and then dismisses the dialog. All three events read the page and user id
 * from the same args Bundle under the companion keys, and use empty strings when a key is absent.
 */
package com.taptap.sdk.profile.support.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.taptap.sdk.components.support.dialog.AbstractDelegate
import com.taptap.sdk.components.support.dialog.CommonDialog
import com.taptap.sdk.components.support.dialog.CommonDialog.ViewHolder
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent
import com.taptap.sdk.profile.support.R

/**
 * Both callbacks default to no-ops, so a caller can supply only the one it needs.
 */
internal class UnfollowDelegate(
    val onConfirmClick: () -> Unit = {},
    val onCancelClick: () -> Unit = {}
) : AbstractDelegate() {

    private fun exposeEvent(args: Bundle) {
        DefaultTrackEvent.Builder("view")
            .page(args.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog")
            .putExtras("follow_sdk_user_id", args.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build().submit()
    }

    private fun unfollowDialogCancelBtnClickEvent(args: Bundle) {
        DefaultTrackEvent.Builder("click")
            .page(args.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_cancel")
            .putExtras("follow_sdk_user_id", args.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build().submit()
    }

    private fun unfollowDialogConfirmBtnClickEvent(args: Bundle) {
        DefaultTrackEvent.Builder("click")
            .page(args.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_confirm")
            .putExtras("follow_sdk_user_id", args.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build().submit()
    }

    // The view event is sent each time the holder is bound. In each click handler the event is
    // tracked first, then the callback runs while the dialog is still showing, and the dismiss
    // comes last.
    override fun onBindHolder(dialog: CommonDialog, holder: ViewHolder, args: Bundle) {
        exposeEvent(args)
        holder.getView<View>(R.id.btn_confirm).setOnClickListener {
            unfollowDialogConfirmBtnClickEvent(args)
            onConfirmClick()
            dialog.dismiss()
        }
        holder.getView<View>(R.id.btn_cancel).setOnClickListener {
            unfollowDialogCancelBtnClickEvent(args)
            onCancelClick()
            dialog.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        // The view is inflated with no parent, so the layout parameters on the XML root are not
        // applied here.
        return inflater.inflate(
            R.layout.support_user_profile_unfollow_dialog,
            null
        )
    }

    override fun onCreateViewHolder(holder: ViewHolder) {

    }

    override fun onViewDestroyed() {

    }

    // The args Bundle must carry these keys for the tracked events to hold a page and user id.
    companion object {
        const val USER_FOLLOW_DIALOG_USER_ID = "user_follow_dialog_user_id"

        const val USER_FOLLOW_DIALOG_PAGE = "user_follow_dialog_page"
    }
}
