package com.taptap.sdk.db

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

/**
 * The start-up step that module tasks wait on by name. The SDK here keeps no shared database,
 * so it has nothing to open.
 */
@Initialize
class DBInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) = Unit
}
