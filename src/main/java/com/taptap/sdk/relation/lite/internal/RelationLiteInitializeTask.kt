package com.taptap.sdk.relation.lite.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

/**
 * Runs at each SDK start, after sign-in's task: keeps the region and client id and builds the
 * request service for the server the options name.
 */
@Initialize(dependsOn = "com.taptap.sdk.login.LoginInitializeTask")
class RelationLiteInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapRelationLiteInternal.region = options.region
        TapRelationLiteInternal.clientId = options.clientId
        RelationLiteRepository.apiService = RelationLiteRepository.createApiService()
    }
}
