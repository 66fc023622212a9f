package com.taptap.sdk.cloudsave.internal.track

import com.taptap.sdk.cloudsave.internal.logInfo

/**
 * Start, success and failure of each cloud-save action, one session id per call. No analytics
 * service is in this build, so the events go to the log.
 */
internal object CloudSaveTracker {

    fun trackStart(action: String, sessionId: String) {
        logInfo("track start: action=$action session=$sessionId")
    }

    fun trackSuccess(action: String, sessionId: String) {
        logInfo("track success: action=$action session=$sessionId")
    }

    fun trackFail(action: String, sessionId: String, errorCode: Int?, errorMsg: String) {
        logInfo("track fail: action=$action session=$sessionId code=$errorCode msg=$errorMsg")
    }
}
