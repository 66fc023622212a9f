/*
 * Sends error, info and debug messages to TapLogger, all under one shared tag.
 */
package com.taptap.sdk.relation.lite.internal.logger

import com.taptap.sdk.kit.internal.TapLogger

private const val LOGGER_TAG = "TapRelationLiteLog"

/**
 * Only this level takes a nullable message and requires a throwable.
 */
fun logError(msg: String?, t: Throwable) {
    TapLogger.loge(LOGGER_TAG, msg, t)
}

fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}

fun logDebug(msg: String) {
    TapLogger.logd(LOGGER_TAG, msg)
}
