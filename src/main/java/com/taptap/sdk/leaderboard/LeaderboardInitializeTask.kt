package com.taptap.sdk.leaderboard

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.leaderboard.androidx.internal.TapLeaderboardInternal
import com.taptap.sdk.startup.task.InitializeTask

/**
 * Runs after the gid, db and login tasks (Sdk_tap_leaderboard_TaskFactory names them): points the
 * module at the server of [options].
 */
class LeaderboardInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapLeaderboardInternal.init(options)
    }
}
