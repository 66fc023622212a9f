/*
 * Routes the server's identity-verification response for one activity into TapComplianceInternal.
 * Failures go to handleVerifyError without the exception, and states go to handleVerifyResult.
 */
package com.taptap.sdk.compliance.internal

import android.app.Activity
import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

class VerifyFromServerCallback(private val activity: Activity) :
    TapTapCallback<IdentityVerifyState> {
  override fun onFail(exception: TapTapException) {
    TapComplianceInternal.handleVerifyError(activity)
  }

  override fun onSuccess(result: IdentityVerifyState) {
    TapComplianceInternal.handleVerifyResult(activity, result)
  }
}
