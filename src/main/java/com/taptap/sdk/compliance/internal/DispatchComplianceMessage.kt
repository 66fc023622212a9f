package com.taptap.sdk.compliance.internal

import com.taptap.sdk.compliance.TapTapComplianceCallback

/**
 * Every registered callback receives the same code and extra map, in list order.
 */
internal fun dispatchComplianceMessage(code: Int, extra: Map<String, Any?>) {
    // iterate over a snapshot so callbacks may modify the registered list
    val callbacks: Array<TapTapComplianceCallback> = TapComplianceInternal.complianceCallbacks.toTypedArray()
    callbacks.forEach {

        it.onComplianceResult(code, extra)

    }
}
