package com.taptap.sdk.compliance

import com.taptap.sdk.compliance.bean.IdentityVerifyState

/** What the manual real-name dialog reports back. */
interface RealNameVerifyCallback {
    /** The dialog was closed without a verified identity. */
    fun onCloseRealName()

    /** The entered identity was verified. */
    fun onRealNameResult(result: IdentityVerifyState)
}
