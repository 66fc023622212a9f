/*
 * Turns a fetched anti-addiction config into the final identity verification result. On success it
 * fills in the age limit on the given verifyState, sets the heartbeat interval and a new play-log
 * session id, and then passes verifyState on only if the age check allows. Every failure path
 * sends a compliance message before failing the wrapped callback.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.compliance.bean.UserAntiConfig
import com.taptap.sdk.compliance.extensions.getRandomString
import com.taptap.sdk.compliance.model.PlayLogModel
import com.taptap.sdk.compliance.model.TimingModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal class FetchUserAntiConfigCallback(
    private val verifyState: IdentityVerifyState,
    private val callback: TapTapCallback<IdentityVerifyState>,
) : TapTapCallback<UserAntiConfig> {
    override fun onFail(exception: TapTapException) {
        TapComplianceInternal.notifyMessageInternal(1200,
            mapOf("description" to "网络异常，请稍后重试"))
        callback.onFail(exception)
    }

    override fun onSuccess(result: UserAntiConfig) {
        // Without realNameState or its ageLimit the reply fails as onFail does.
        result.realNameState?.ageLimit?.let {
            verifyState.let { model ->
                val ageLimitFromAntiConfig = it
                // Any value above -1 is used as is, so 16 stays 16. A value of -1 or lower falls
                // back to isAdult, giving 110 when it is true and 100 otherwise, including when
                // isAdult is missing.
                if (ageLimitFromAntiConfig > -1) {
                    model.ageLimit = ageLimitFromAntiConfig
                } else {
                    // read is_adult from anti_config
                    model.ageLimit = if (result.realNameState?.isAdult == true) 110 else 100
                }
            }
            TimingModel.timingInterval = result.antiAddiction?.policyHeartbeatInterval ?: 120
            PlayLogModel.sessionId = getRandomString(32)
            if (result.ageCheckResult?.allow == true) {
                this.callback.onSuccess(verifyState)
            } else {
                TapComplianceInternal.notifyMessageInternal(1100)
                this.callback.onFail(TapTapException("age check result: not allow"))
            }
        } ?: onFail(TapTapException("anti-addiction config without real-name state"))
    }
}
