/*
 * Shows an untitled full-screen dialog that asks before an unfollow and reports the answer to its
 * host through two callbacks. The page and user id come from the arguments set by newInstance;
 * they are read again on every access and are empty when missing. Creating the view submits an
 * expose event. Each button submits its own click event tagged with the same page and user id,
 * runs its callback, then closes the dialog.
 */
package com.taptap.sdk.relation.lite.internal.ui.widgets.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.track.UnfollowDialogCancelBtnClickEvent
import com.taptap.sdk.relation.lite.internal.track.UnfollowDialogConfirmBtnClickEvent
import com.taptap.sdk.relation.lite.internal.track.UnfollowDialogExposeEvent
import com.taptap.sdk.relation.lite.internal.ui.widgets.dialog.UnfollowConfirmDialogKt.USER_FOLLOW_DIALOG_PAGE
import com.taptap.sdk.relation.lite.internal.ui.widgets.dialog.UnfollowConfirmDialogKt.USER_FOLLOW_DIALOG_USER_ID

/**
 * Asks before unfollowing a user. Its arguments name the page it opens on and the user; each shown
 * dialog and each button press is tracked, then the press is handed on and the dialog closes.
 */
internal class UnfollowConfirmDialog : DialogFragment() {

    companion object {
        fun newInstance(page: String, userId: String) = UnfollowConfirmDialog().apply {
            arguments = Bundle().apply {
                putString(USER_FOLLOW_DIALOG_PAGE, page)
                putString(USER_FOLLOW_DIALOG_USER_ID, userId)
            }
        }
    }

    /**
     * These callbacks default to doing nothing and are plain fields rather than arguments. A
     * dialog re-created by the system therefore starts with empty callbacks until its host sets
     * them again.
     */
    var onConfirmClick: () -> Unit = {}
    var onCancelClick: () -> Unit = {}

    private val page: String get() = arguments?.getString(USER_FOLLOW_DIALOG_PAGE, "") ?: ""
    private val userId: String get() = arguments?.getString(USER_FOLLOW_DIALOG_USER_ID, "") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullscreenLiteDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.com_taptap_sdk_friends_unfollow_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The expose event is sent from onViewCreated, so it is sent again each time this dialog's
        // view is created.
        UnfollowDialogExposeEvent.Builder().action("view").page(page).objectType("not_follow_dialog")
            .putExtras("follow_sdk_user_id", userId).build().submit()
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            UnfollowDialogConfirmBtnClickEvent.Builder().action("click").page(page)
                .objectType("not_follow_dialog_confirm").putExtras("follow_sdk_user_id", userId).build().submit()
            // The callback runs before the dismissal. dismissAllowingStateLoss lets the dialog
            // close even after the host's state has been saved.
            onConfirmClick()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            UnfollowDialogCancelBtnClickEvent.Builder().action("click").page(page)
                .objectType("not_follow_dialog_cancel").putExtras("follow_sdk_user_id", userId).build().submit()
            onCancelClick()
            dismissAllowingStateLoss()
        }
    }
}
