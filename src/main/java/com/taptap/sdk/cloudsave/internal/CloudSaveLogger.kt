/*
 * Writes cloud-save info messages to the SDK log under one tag.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.kit.internal.TapLogger

private const val LOGGER_TAG = "TapCloudSave"

internal fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}
