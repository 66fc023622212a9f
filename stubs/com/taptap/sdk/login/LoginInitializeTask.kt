/* Stand-in for the sign-in service's start-up task (the service is not rebuilt here). */
package com.taptap.sdk.login

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

/** The step other tasks wait on; the stand-in signs in only when asked, so it sets nothing up. */
@Initialize
class LoginInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) = Unit
}
