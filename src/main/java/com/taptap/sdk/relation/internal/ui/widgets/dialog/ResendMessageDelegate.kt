/*
 * Dialog delegate for a resend confirmation: it inflates the dialog layout and, at bind time,
 * wires the confirm and cancel buttons so each runs its callback and then dismisses the dialog.
 * Both callbacks default to no-ops, and the bind arguments are not read.
 */
package com.taptap.sdk.relation.internal.ui.widgets.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.taptap.sdk.components.androidx.dialog.AbstractDelegate
import com.taptap.sdk.components.androidx.dialog.CommonDialog
import com.taptap.sdk.relation.ResourceIds

class ResendMessageDelegate(
    val onConfirmClick: () -> Unit = {},
    val onCancelClick: () -> Unit = {}
) : AbstractDelegate() {

    // The view is inflated with no parent, which this lint suppression covers, so layout params
    // from a root are not applied.
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(ResourceIds.layout.dialog_resend_confirm, null)
    }

    override fun onCreateViewHolder(holder: CommonDialog.ViewHolder) {
    }

    override fun onBindHolder(dialog: CommonDialog, holder: CommonDialog.ViewHolder, args: Bundle) {
        // The callback runs before dismiss, so if the callback throws, the dialog stays open.
        holder.getView<View>(ResourceIds.id.btn_confirm).setOnClickListener {
            onConfirmClick.invoke()
            dialog.dismiss()
        }
        holder.getView<View>(ResourceIds.id.btn_cancel).setOnClickListener {
            onCancelClick.invoke()
            dialog.dismiss()
        }
    }

    override fun onViewDestroyed() {
    }
}
