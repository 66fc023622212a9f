package com.taptap.sdk.compliance

/**
 * Hears the results of the anti-addiction check: 500 when the player may play, 1100 when the
 * game's age limit shuts the player out, 1200 on a failed request (extras carry a "description"),
 * 9002 when the real-name step is closed.
 */
fun interface TapTapComplianceCallback {
    fun onComplianceResult(code: Int, extras: Map<String, *>?)
}
