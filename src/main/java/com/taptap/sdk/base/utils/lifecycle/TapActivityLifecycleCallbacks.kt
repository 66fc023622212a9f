package com.taptap.sdk.base.utils.lifecycle

import android.content.Context

/** Told when the app as a whole goes to the foreground or the background. */
interface TapActivityLifecycleCallbacks {
    /** The first activity of the app has started; [context] is that activity. */
    fun onForeground(context: Context) {}

    /** The last started activity of the app has stopped; [context] is that activity. */
    fun onBackground(context: Context) {}
}
