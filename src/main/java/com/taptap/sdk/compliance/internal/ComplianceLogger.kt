/*
 * Logging helpers that tag every message of the module with LOGGER_TAG through TapLogger, at info
 * or error level.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.kit.internal.TapLogger

private const val LOGGER_TAG = "TapCompliance"

internal fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}

internal fun logError(msg: String?, t: Throwable) {
    TapLogger.loge(LOGGER_TAG, msg, t)
}
