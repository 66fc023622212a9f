package com.taptap.sdk.moment.legacy.utils

import com.taptap.sdk.kit.internal.TapTapKit
import android.content.Intent

/** Broadcasts that only this app's own receivers hear. */
class SimpleLocalBroadcastManager private constructor() {

    /** Sends [action] with [extras] as string extras to the receivers of this app. */
    fun sendBroadcast(action: String, extras: Map<String, String>) {
        val context = TapTapKit.context
        val intent = Intent(action).setPackage(context.packageName)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        context.sendBroadcast(intent)
    }

    companion object {
        private val manager by lazy { SimpleLocalBroadcastManager() }

        @JvmStatic
        fun getInstance(): SimpleLocalBroadcastManager = manager
    }
}
