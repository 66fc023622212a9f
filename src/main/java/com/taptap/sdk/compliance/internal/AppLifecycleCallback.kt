/*
 * Forwards app lifecycle changes to compliance state: going to the background calls leaveGame, and
 * returning to the foreground calls enterGame.
 */
package com.taptap.sdk.compliance.internal

import android.content.Context
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleCallbacks

class AppLifecycleCallback : TapActivityLifecycleCallbacks {
    override fun onBackground(context: Context) {
        TapComplianceInternal.leaveGame()
    }

    override fun onForeground(context: Context) {
        TapComplianceInternal.enterGame()
    }
}
