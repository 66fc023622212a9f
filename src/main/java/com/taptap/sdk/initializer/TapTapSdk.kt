package com.taptap.sdk.initializer

import android.app.Application
import android.content.Context
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent
import com.taptap.sdk.startup.TapStartup

/** The SDK's start: the app calls [init] once with its options. */
object TapTapSdk {
    /** The options the SDK was started with; null before [init]. */
    @JvmStatic
    @Volatile
    var options: TapTapSdkOptions? = null
        private set

    /** Keeps the context and options, tracks the activities, points every HTTP path at the options' server and runs the start-up tasks. */
    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions) {
        TapTapKit.init(context)
        TapActivityLifecycleTracker.init(context.applicationContext as Application)
        this.options = options
        TapHttp.serverUrl = options.serverUrl
        ServiceManagerComponent
        TapStartup.run(context.applicationContext, options)
    }
}
