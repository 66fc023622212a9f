package com.taptap.sdk.compliance.internal

/**
 * The module's tracking events. No open-log service is in the build, so events go to the log.
 */
internal object ComplianceTracker {
    /** The player cancelled the step [action] of the session [sessionId]. */
    fun trackCancel(action: String, sessionId: String, args: Map<String, String>) {
        logInfo("track cancel: action=$action session=$sessionId args=$args")
    }
}
