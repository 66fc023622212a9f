/* Stand-in for the sign-in service's status listener (the service is not rebuilt here). */
package com.taptap.sdk.login

/** Told when the signed-in account changes: [TapTapLogin.STATUS_LOGGED_IN] or [TapTapLogin.STATUS_LOGGED_OUT]. */
interface TapTapLoginCallback {
    fun onLoginStatusChange(status: Int)
}
