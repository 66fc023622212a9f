package com.taptap.sdk.compliance

import com.taptap.sdk.compliance.bean.IdentityVerifyState

/** What the TapTap fast real-name dialog reports back. */
interface ComplianceAuthorizationCallback {
    /** The player chose to enter the identity by hand. */
    fun goToRealNameManual(isManual: Boolean)

    /** The identity is waiting for review. */
    fun goToUnderReview()

    /** The dialog was cancelled (back key). */
    fun onCancel()

    /** The dialog was closed with its close button. */
    fun onCloseRealName()

    /** TapTap's real-name information verified the player. */
    fun onRealNameSuccess(identifyState: IdentityVerifyState)
}
