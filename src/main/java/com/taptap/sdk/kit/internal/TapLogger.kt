package com.taptap.sdk.kit.internal

import android.util.Log

/** The SDK's logger, over android.util.Log. */
object TapLogger {
    @JvmStatic
    fun logd(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logi(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun loge(className: String, msg: String? = null, throwable: Throwable? = null) {
        Log.e(className, msg ?: throwable?.message ?: "", throwable)
    }

    /** The form that callers use with the throwable named e. */
    @JvmStatic
    fun loge(className: String, e: Throwable) {
        loge(className, null, e)
    }
}
