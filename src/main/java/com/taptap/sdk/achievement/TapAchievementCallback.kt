package com.taptap.sdk.achievement

/**
 * Hears the outcome of every [TapTapAchievement.unlock] and [TapTapAchievement.increment], on the
 * main thread. The codes are listed on [TapTapAchievement].
 */
interface TapAchievementCallback {
    fun onAchievementSuccess(code: Int, result: TapTapAchievementResult?)

    fun onAchievementFailure(achievementId: String, code: Int, errorMessage: String)
}
