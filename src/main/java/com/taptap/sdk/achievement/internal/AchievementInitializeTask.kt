package com.taptap.sdk.achievement.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

/** Keeps the game's client id, which names the game whose achievements the server answers. */
class AchievementInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapAchievementInternal.clientId = options.clientId
    }
}
