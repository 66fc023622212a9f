package com.taptap.sdk.compliance.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

/**
 * Keeps the game's client id, which the real-name config request names.
 */
@Initialize(
    dependsOn = "com.taptap.sdk.login.LoginInitializeTask",
)
class ComplianceInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapComplianceInternal.clientId = options.clientId
    }
}
