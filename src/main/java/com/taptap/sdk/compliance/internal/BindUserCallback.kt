/*
 * Handles the outcome of binding a user. Failures pass straight to the outer callback, while a
 * success records the current user's info and then checks whether play is allowed.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.compliance.bean.UserInfo
import com.taptap.sdk.compliance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal class BindUserCallback(
    private val bindCallback: TapTapCallback<Any>?,
) : TapTapCallback<IdentityVerifyState> {
    override fun onFail(exception: TapTapException) {
        bindCallback?.onFail(exception)
    }

    override fun onSuccess(result: IdentityVerifyState) {
        UserModel.updateCurrentUserInfo(
            UserInfo(
                userId = TapComplianceInternal.userId,
                ageLimit = result.ageLimit,
                accessToken = result.accessToken
            )
        )
        // Runs after the update above and hands the outer callback on for the final result.
        TapComplianceInternal.checkPlayable(bindCallback)
    }
}
