package com.taptap.sdk.cloudsave.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

/** Runs after sign-in is set up, so that cloud save hears the login status from the start. */
@Initialize(dependsOn = "com.taptap.sdk.login.LoginInitializeTask")
class TapCloudSaveInitTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapCloudSaveInternal.onInit()
    }
}
