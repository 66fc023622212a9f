/*
 * Routes each outcome of the authorization dialog to the next compliance step.
 */
package com.taptap.sdk.compliance.internal

import android.app.Activity
import com.taptap.sdk.compliance.ComplianceAuthorizationCallback
import com.taptap.sdk.compliance.bean.IdentityVerifyState

internal class GoTapFastAuthDialogCallback(
    private val activity: Activity,
    private val isManuallyEnable: Boolean,
) : ComplianceAuthorizationCallback {
    override fun goToRealNameManual(isManual: Boolean) {
        TapComplianceInternal.showRealNameDialog(activity)
        // The flag is taken from the constructor value, not from the isManual argument.
        TapComplianceInternal.isManuallyVerify = isManuallyEnable

    }

    override fun goToUnderReview() {
        TapComplianceInternal.showUnderReviewDialog(activity)
    }

    override fun onCancel() {
        // Cancelling ends the running flow and tracks the cancel, labelled by whichever verify
        // mode the isManuallyVerify flag currently holds.
        TapComplianceInternal.isRunning = false
        ComplianceTracker.trackCancel("startup", TapComplianceInternal.currentSessionId, mapOf(
            "identity_verify_type" to if(TapComplianceInternal.isManuallyVerify) "manual_verify" else "fast_verify"))
    }

    override fun onCloseRealName() {
        TapComplianceInternal.notifyMessageInternal(9002)
    }

    override fun onRealNameSuccess(identifyState: IdentityVerifyState) {
        // Set before bindUser so code that runs during or after binding sees it.
        TapComplianceInternal.isFirstUseTapRealName = true
        TapComplianceInternal.bindUser(identifyState.accessToken)
    }
}
