package com.taptap.sdk.gid

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

/**
 * The start-up step that module tasks wait on by name. Nothing in this build reads a game
 * device id, so it has nothing to set up.
 */
@Initialize
class GidInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) = Unit
}
