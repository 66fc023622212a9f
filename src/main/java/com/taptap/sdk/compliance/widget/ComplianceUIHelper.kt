/*
 * Builds the module's dialogs and keeps at most one of each real-name kind, plus the loading one,
 * in fields; each show method dismisses the dialog it replaces. Every dialog goes through the
 * private show, which skips an activity that is going away and wires the views through a
 * LayoutDelegate's bind lambda. Button clicks call TapComplianceInternal (fastVerify,
 * manualVerify, notifyMessageInternal) and pass outcomes to the caller's callback. Reminders are
 * not kept in any field.
 */
package com.taptap.sdk.compliance.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.taptap.sdk.compliance.ComplianceAuthorizationCallback
import com.taptap.sdk.compliance.R
import com.taptap.sdk.compliance.RealNameVerifyCallback
import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.compliance.internal.TapComplianceInternal
import com.taptap.sdk.compliance.internal.showRealNameSuccessToast
import com.taptap.sdk.components.androidx.dialog.AbstractDelegate
import com.taptap.sdk.components.androidx.dialog.CommonDialog
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.toPx

/**
 * The module's dialogs, shown on the main thread: loading, TapTap fast real-name, manual
 * real-name, under review, and the one-button reminder.
 */
object ComplianceUIHelper {
    /**
     * The current dialog of each kind, or null. A dialog closed by its own button stays in its
     * field; the next show or dismissRealNameDialogs dismisses it again, which does nothing.
     */
    private var loading: Dialog? = null
    private var fastAuthDialog: Dialog? = null
    private var realNameDialog: Dialog? = null
    private var underReviewDialog: Dialog? = null

    fun showLoading(activity: Activity) {
        dismissLoading()
        // Loading uses WRAP_CONTENT width instead of the default, and cannot be cancelled, so the
        // back key does not remove it.
        loading = show(activity, R.layout.compliance_dialog_loading, ViewGroup.LayoutParams.WRAP_CONTENT) { dialog, _ ->
            dialog.setCancelable(false)
        }
    }

    fun dismissLoading() {
        loading?.dismiss()
        // Cleared so that a second dismissLoading does nothing.
        loading = null
    }

    /**
     * Offers TapTap's real-name information, and the manual form when [manualEnabled]. The close
     * button closes the real-name step; the back key cancels it.
     */
    fun showTapFastAuthDialog(activity: Activity, manualEnabled: Boolean, callback: ComplianceAuthorizationCallback) {
        fastAuthDialog?.dismiss()
        fastAuthDialog = show(activity, R.layout.compliance_dialog_fast_auth) { dialog, holder ->
            dialog.setCanceledOnTouchOutside(false)
            // With outside touches off, only the back key cancels. The close button calls dismiss,
            // which does not run the cancel listener, so the two exits reach different callbacks.
            dialog.setOnCancelListener { callback.onCancel() }
            holder.getView<View>(R.id.compliance_close).setOnClickListener {
                dialog.dismiss()
                callback.onCloseRealName()
            }
            holder.getView<Button>(R.id.compliance_manual).apply {
                // The click leaves this dialog open; the callback decides what comes next.
                visibility = if (manualEnabled) View.VISIBLE else View.GONE
                setOnClickListener { callback.goToRealNameManual(true) }
            }
            holder.getView<Button>(R.id.compliance_fast_auth).setOnClickListener {
                // The result arrives on the main thread. For an unverified status the dialog stays
                // open with a toast, so the player can try again.
                TapComplianceInternal.fastVerify(object : TapTapCallback<IdentityVerifyState> {
                    override fun onSuccess(result: IdentityVerifyState) {
                        when (result.status) {
                            IdentityVerifyState.STATUS_VERIFIED -> {
                                dialog.dismiss()
                                callback.onRealNameSuccess(result)
                            }
                            IdentityVerifyState.STATUS_UNDER_REVIEW -> {
                                dialog.dismiss()
                                callback.goToUnderReview()
                            }
                            else -> showToast(activity.getString(R.string.compliance_fast_auth_failed))
                        }
                    }

                    // A failed request only shows a toast; the dialog stays open for another try.
                    override fun onFail(exception: TapTapException) = showToast(exception.message)
                })
            }
        }
    }

    /** The form for the player's name and ID card number; it stays open until verified or closed. */
    fun showRealNameDialog(activity: Activity, callback: RealNameVerifyCallback) {
        realNameDialog?.dismiss()
        realNameDialog = show(activity, R.layout.compliance_dialog_real_name) { dialog, holder ->
            dialog.setCancelable(false)
            holder.getView<View>(R.id.compliance_close).setOnClickListener {
                dialog.dismiss()
                callback.onCloseRealName()
            }
            holder.getView<Button>(R.id.compliance_submit).setOnClickListener {
                // Empty fields are still sent; the server judges them.
                val name = holder.getView<EditText>(R.id.compliance_name).text.toString().trim()
                val idCard = holder.getView<EditText>(R.id.compliance_id_card).text.toString().trim()
                TapComplianceInternal.manualVerify(name, idCard, object : TapTapCallback<IdentityVerifyState> {
                    override fun onSuccess(result: IdentityVerifyState) {
                        when (result.status) {
                            IdentityVerifyState.STATUS_VERIFIED -> {
                                dialog.dismiss()
                                showRealNameSuccessToast()
                                callback.onRealNameResult(result)
                            }
                            IdentityVerifyState.STATUS_UNDER_REVIEW -> {
                                // All real-name dialogs close, this form and any fast-auth dialog
                                // included, before the under-review dialog replaces them.
                                dismissRealNameDialogs()
                                TapComplianceInternal.showUnderReviewDialog(activity)
                            }
                            else -> showToast(activity.getString(R.string.compliance_network_error))
                        }
                    }

                    override fun onFail(exception: TapTapException) = showToast(exception.message)
                })
            }
        }
    }

    /** Tells the player the identity waits for review; its button ends the real-name step (9002). */
    fun showUnderReviewDialog(activity: Activity) {
        underReviewDialog?.dismiss()
        underReviewDialog = showMessage(
            activity,
            activity.getString(R.string.compliance_under_review_title),
            activity.getString(R.string.compliance_under_review_message),
            activity.getString(R.string.compliance_got_it),
        ) {
            // Cleared before the 9002 notice, which also ends the run (isRunning false) and
            // reaches the callbacks on the main thread.
            underReviewDialog = null
            TapComplianceInternal.notifyMessageInternal(9002)
        }
    }

    fun showReminderDialog(activity: Activity, title: String, desc: String, primaryButtonText: String) {
        // Not stored, so several reminders can stack, and dismissRealNameDialogs leaves them open;
        // the button only closes the dialog.
        showMessage(activity, title, desc, primaryButtonText) {}
    }

    /** Closes the real-name dialogs once the identity is verified. */
    fun dismissRealNameDialogs() {
        // Safe-call dismiss, so kinds never shown are skipped.
        listOf(fastAuthDialog, realNameDialog, underReviewDialog).forEach { it?.dismiss() }
        fastAuthDialog = null
        realNameDialog = null
        underReviewDialog = null
    }

    private fun showMessage(
        activity: Activity,
        title: String,
        message: String,
        buttonText: String,
        onButton: () -> Unit,
    ): Dialog? = show(activity, R.layout.compliance_dialog_message) { dialog, holder ->
        dialog.setCancelable(false)
        holder.getView<TextView>(R.id.compliance_title).text = title
        holder.getView<TextView>(R.id.compliance_message).text = message
        holder.getView<Button>(R.id.compliance_button).apply {
            text = buttonText
            setOnClickListener {
                dialog.dismiss()
                onButton()
            }
        }
    }

    private fun show(
        activity: Activity,
        @LayoutRes layout: Int,
        width: Int = 300f.toPx(),
        bind: (CommonDialog, CommonDialog.ViewHolder) -> Unit,
    ): Dialog? {
        // No window is opened for an activity that is going away. The caller then stores null, and
        // its callbacks are never called.
        if (activity.isFinishing || activity.isDestroyed) return null
        // Empty arguments Bundle and WRAP_CONTENT height; width is 300f converted by toPx unless a
        // caller passes another.
        return CommonDialog(activity, LayoutDelegate(layout, bind), Bundle(), width, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { show() }
    }

    /** Inflates [layout] and hands the dialog and its views to [bind]. */
    private class LayoutDelegate(
        @LayoutRes private val layout: Int,
        private val bind: (CommonDialog, CommonDialog.ViewHolder) -> Unit,
    ) : AbstractDelegate() {
        /**
         * Inflated with no parent, so the root's layout attributes have no parent to apply them.
         */
        override fun onCreateView(inflater: LayoutInflater): View = inflater.inflate(layout, null, false)

        /**
         * All view wiring happens in onBindHolder through bind.
         */
        override fun onCreateViewHolder(holder: CommonDialog.ViewHolder) = Unit

        override fun onBindHolder(dialog: CommonDialog, holder: CommonDialog.ViewHolder, arguments: Bundle) =
            bind(dialog, holder)

        override fun onViewDestroyed() = Unit
    }
}
