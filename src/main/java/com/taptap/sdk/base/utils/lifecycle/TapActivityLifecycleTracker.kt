package com.taptap.sdk.base.utils.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks the app's activities: the top (last resumed) activity, and the app's moves between
 * foreground and background, counted over started activities. [init] hooks it to the Application
 * when the SDK starts.
 */
object TapActivityLifecycleTracker {
    private val callbacks = CopyOnWriteArrayList<TapActivityLifecycleCallbacks>()
    private var application: Application? = null
    private var topActivity: WeakReference<Activity>? = null
    private var startedCount = 0

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            topActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (startedCount == 1) callbacks.forEach { it.onForeground(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            topActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            if (startedCount == 0) return
            startedCount--
            if (startedCount == 0) callbacks.forEach { it.onBackground(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (topActivity?.get() === activity) topActivity = null
        }
    }

    /** Starts tracking the activities of [app]; a second call with the same app does nothing. */
    @JvmStatic
    fun init(app: Application) {
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(activityCallbacks)
        application = app
        topActivity = null
        startedCount = 0
        app.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /** The activity on top, or null when none is alive. */
    @JvmStatic
    fun getTopActivity(): Activity? = topActivity?.get()

    @JvmStatic
    fun registerActivityLifecycleCallbacks(callback: TapActivityLifecycleCallbacks) {
        callbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun unregisterActivityLifecycleCallbacks(callback: TapActivityLifecycleCallbacks) {
        callbacks.remove(callback)
    }
}
