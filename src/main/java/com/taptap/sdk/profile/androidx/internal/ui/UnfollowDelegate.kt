/*
 * Supplies the body of a confirm-unfollow dialog for the common dialog component. It inflates the
 * layout, and on binding it submits a view tracking event and wires the confirm and cancel
 * buttons. Each button submits its own click event, then runs the caller's callback, then
 * dismisses the dialog. All three events read the page and user id from the bind arguments under
 * the companion keys, and use an empty string for any key that is missing.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.taptap.sdk.components.androidx.dialog.AbstractDelegate
import com.taptap.sdk.components.androidx.dialog.CommonDialog
import com.taptap.sdk.components.androidx.dialog.CommonDialog.ViewHolder
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/**
 * Both callbacks default to no-ops, so a caller may pass only the one it needs.
 */
internal class UnfollowDelegate(
    val onConfirmClick: () -> Unit = {},
    val onCancelClick: () -> Unit = {},
) :
    AbstractDelegate() {

    companion object {
        /**
         * These are the keys the caller must put into the bind Bundle; if a key is absent, the
         * tracking events carry an empty string in its place.
         */
        const val USER_FOLLOW_DIALOG_PAGE = "user_follow_dialog_page"
        const val USER_FOLLOW_DIALOG_USER_ID = "user_follow_dialog_user_id"
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(
            R.layout.user_profile_unfollow_dialog,
            null
        )
    }

    override fun onBindHolder(
        dialog: CommonDialog,
        holder: ViewHolder,
        args: Bundle,
    ) {

        // The view event is submitted each time this method runs, before either button can be
        // clicked.
        exposeEvent(args)

        // 确定
        holder.getView<View>(R.id.btn_confirm).setOnClickListener {
            unfollowDialogConfirmBtnClickEvent(args)
            onConfirmClick.invoke()
            // Dismissal comes after the callback, so the callback runs while the dialog is still
            // showing.
            dialog.dismiss()
        }
        // 取消
        holder.getView<View>(R.id.btn_cancel).setOnClickListener {
            unfollowDialogCancelBtnClickEvent(args)
            onCancelClick.invoke()
            dialog.dismiss()
        }
    }

    override fun onViewDestroyed() {

    }

    override fun onCreateViewHolder(holder: ViewHolder) {

    }

    /**
     * 取关弹窗曝光
     */
    private fun exposeEvent(args: Bundle) {
        DefaultTrackEvent.Builder("view")
            .page(args.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog")
            // {user_id} 业务自定义参数
            .putExtras("follow_sdk_user_id", args.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build().submit()
    }

    /**
     * 取关弹窗确认按钮点击
     */
    private fun unfollowDialogConfirmBtnClickEvent(args: Bundle) {
        DefaultTrackEvent.Builder("click")
            .page(args.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_confirm")
            // {user_id} 业务自定义参数
            .putExtras("follow_sdk_user_id", args.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build().submit()
    }

    /**
     * 取关弹窗取消按钮点击
     */
    private fun unfollowDialogCancelBtnClickEvent(args: Bundle) {
        DefaultTrackEvent.Builder("click")
            .page(args.getString(USER_FOLLOW_DIALOG_PAGE, ""))
            .objectType("not_follow_dialog_cancel")
            // {user_id} 业务自定义参数
            .putExtras("follow_sdk_user_id", args.getString(USER_FOLLOW_DIALOG_USER_ID, ""))
            .build().submit()
    }
}
