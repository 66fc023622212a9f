package com.taptap.sdk.kit.internal.http

/** The SDK's clock: epoch milliseconds, read as a property or a call. */
object TapTime {
    @get:JvmName("currentTimeInMillisValue")
    val currentTimeInMillis: Long
        get() = System.currentTimeMillis()

    @JvmStatic
    fun getCurrentTimeInMillis(): Long = currentTimeInMillis
}
