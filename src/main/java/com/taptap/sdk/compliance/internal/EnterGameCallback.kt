/*
 * Updates canPlay from the enter-game reply: a failure clears it and toasts the error message,
 * true sets it and announces playability, and false changes nothing.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast

internal class EnterGameCallback: TapTapCallback<Boolean> {
    override fun onFail(exception: TapTapException) {
        TapComplianceInternal.canPlay = false
        showToast(exception.message)
    }

    override fun onSuccess(result: Boolean) {
        if (result) {
            TapComplianceInternal.canPlay = true
            TapComplianceInternal.noticeGamePlayable()
        }
    }
}
