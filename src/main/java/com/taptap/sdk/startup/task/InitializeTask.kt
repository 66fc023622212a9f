package com.taptap.sdk.startup.task

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

/** One step of the SDK's start; the class needs a no-argument constructor. */
interface InitializeTask {
    fun execute(context: Context, options: TapTapSdkOptions)
}
