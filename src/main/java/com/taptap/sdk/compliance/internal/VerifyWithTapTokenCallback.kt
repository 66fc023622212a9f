/*
 * Hands the outcome of verifying with a tap token back to TapComplianceInternal for the stored
 * activity. Failure calls handleVerifyError without the exception, and success passes the state to
 * handleVerifyResult.
 */
package com.taptap.sdk.compliance.internal

import android.app.Activity
import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

class VerifyWithTapTokenCallback(private val activity: Activity) :
    TapTapCallback<IdentityVerifyState> {
  override fun onFail(exception: TapTapException) {
    TapComplianceInternal.handleVerifyError(activity)
  }

  override fun onSuccess(result: IdentityVerifyState) {
    TapComplianceInternal.handleVerifyResult(activity, result)
  }
}
