package com.taptap.sdk.kit.internal.extensions

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.taptap.sdk.kit.internal.TapTapKit

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Shows a short toast through the SDK's context. Callable from any thread: off the main thread the
 * toast is posted to it. A null or empty message shows nothing.
 */
fun showToast(msg: String?) {
    if (msg.isNullOrEmpty()) return
    val show = { Toast.makeText(TapTapKit.context, msg, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else mainHandler.post(show)
}

/** The extension form of [showToast]. */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)
