/*
 * Forwards debug, info and error messages to TapLogger, all under one shared relation tag.
 */
package com.taptap.sdk.relation.internal.logger

import com.taptap.sdk.kit.internal.TapLogger

private const val LOGGER_TAG = "TapRelationLog"

internal fun logDebug(msg: String) {
    TapLogger.logd(LOGGER_TAG, msg)
}
internal fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}

/**
 * Only errors carry a throwable, which is required; the message may be null.
 */
internal fun logError(msg: String?, t: Throwable) {
    TapLogger.loge(LOGGER_TAG, msg, t)
}
