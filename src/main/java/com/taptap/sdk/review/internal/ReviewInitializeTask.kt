/*
 * A start-up task that runs after the gid, database and sign-in tasks and copies the client id and
 * region from the SDK options into TapReviewInternal, which builds the review links from them.
 */
package com.taptap.sdk.review.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(
    dependsOn = "com.taptap.sdk.gid.GidInitializeTask,com.taptap.sdk.db.DBInitializeTask," +
        "com.taptap.sdk.login.LoginInitializeTask",
)
class ReviewInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapReviewInternal.clientId = options.clientId
        TapReviewInternal.region = options.region
    }
}
