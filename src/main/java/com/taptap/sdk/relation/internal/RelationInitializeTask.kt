/*
 * A startup task that runs after the login task it depends on. It hands the SDK options' region
 * and client id to TapRelationInternal before starting it.
 */
package com.taptap.sdk.relation.internal

import android.content.Context

import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(
    dependsOn = "com.taptap.sdk.login.LoginInitializeTask",
)
class RelationInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapRelationInternal.region = options.region
        TapRelationInternal.clientId = options.clientId

        // 埋点
        RelationTracker.trackInit()

        // This call comes last because onInit registers the login listener and starts collecting
        // realtime messages.
        TapRelationInternal.onInit()
    }
}
