/*
 * A start-up task that runs after the gid and database tasks and hands the SDK options to
 * TapRepInternal.init, which builds the link client from them.
 */
package com.taptap.sdk.rep.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(dependsOn = "com.taptap.sdk.gid.GidInitializeTask,com.taptap.sdk.db.DBInitializeTask")
class RepInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapRepInternal.init(options)
    }
}
