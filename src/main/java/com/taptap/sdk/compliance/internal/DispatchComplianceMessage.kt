package com.taptap.sdk.compliance.internal

/**
 * Every registered callback receives the same code and extra map, in list order.
 */
internal fun dispatchComplianceMessage(code: Int, extra: Map<String, Any?>) {
    // iterate over a snapshot so callbacks may modify the registered list
    TapComplianceInternal.complianceCallbacks.toTypedArray().forEach {

        it.onComplianceResult(code, extra)

    }
}
