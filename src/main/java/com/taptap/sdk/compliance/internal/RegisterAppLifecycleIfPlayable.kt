/*
 * Registers the shared lifecycle callback only while play is allowed; otherwise it does nothing.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker

internal fun registerAppLifecycleIfPlayable() {
    if (TapComplianceInternal.canPlay) {
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(TapComplianceInternal.appLifecycleCallback)
    }
}
