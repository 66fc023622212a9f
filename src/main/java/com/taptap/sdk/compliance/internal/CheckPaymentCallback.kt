/*
 * Relays a payment-check result to the caller and, when payment is refused, shows a reminder
 * dialog built from the result's title and description.
 */
package com.taptap.sdk.compliance.internal

import android.app.Activity
import com.taptap.sdk.compliance.R
import com.taptap.sdk.compliance.bean.CheckPaymentResult
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal class CheckPaymentCallback(
    private val callback: TapTapCallback<CheckPaymentResult>?,
    private val activity: Activity,
) : TapTapCallback<CheckPaymentResult> {
    override fun onFail(exception: TapTapException) {
        callback?.onFail(exception)
    }

    override fun onSuccess(result: CheckPaymentResult) {
        // The caller is notified first, for both allowed and refused results; status true stops
        // here with no dialog.
        this.callback?.onSuccess(result)
        if (result.status) return
        TapComplianceInternal.showReminderDialog(
            code = 1005,
            title = result.title,
            desc = result.description,
            primaryButtonText = activity.getString(R.string.compliance_return_game),
        )
    }
}
