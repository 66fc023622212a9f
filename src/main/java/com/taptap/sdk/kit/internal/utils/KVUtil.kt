/*
 * Stores int values in one private SharedPreferences file.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.content.SharedPreferences
import com.taptap.sdk.kit.internal.TapTapKit

/** The SDK's small persistent key-value store, kept in the app's SharedPreferences. */
object KVUtil {
    private const val FILE_NAME = "tap_sdk_kv"

    /**
     * Looked up on every access, so TapTapKit.context must be set before the first call.
     */
    private val prefs: SharedPreferences
        get() = TapTapKit.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        // apply() changes the in-memory values at once and writes to disk in the background.
        prefs.edit().putInt(key, value).apply()
    }
}
