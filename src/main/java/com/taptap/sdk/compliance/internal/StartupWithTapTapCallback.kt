/*
 * Handles the result of fetching the real-name configuration. Both outcomes first dismiss the
 * loading indicator. Failure logs the error and reports code 1200, while success moves on to
 * checking user identification.
 */
package com.taptap.sdk.compliance.internal

import android.app.Activity
import com.taptap.sdk.compliance.bean.RealNameConfig
import com.taptap.sdk.compliance.widget.ComplianceUIHelper
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

class StartupWithTapTapCallback(private val activity: Activity) :
    TapTapCallback<RealNameConfig> {
  override fun onFail(exception: TapTapException) {
    ComplianceUIHelper.dismissLoading()
    logError("fetchRealNameConfig fail: cause ${exception.message}", exception)
    // Only the fixed description reaches TapComplianceInternal, and the exception detail appears
    // only in the log.
    TapComplianceInternal.notifyMessageInternal(
        1200,
        mapOf("description" to "应用配置参数无效")
    )
  }

  override fun onSuccess(result: RealNameConfig?) {
    ComplianceUIHelper.dismissLoading()
    // The check uses the activity given at construction, and the fetched config is only logged.
    TapComplianceInternal.checkUserIdentification(activity)
    logInfo("fetchRealNameConfig success: result=$result")
  }
}
