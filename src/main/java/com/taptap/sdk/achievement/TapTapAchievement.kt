package com.taptap.sdk.achievement

import com.taptap.sdk.achievement.internal.TapAchievementInternal

/**
 * Achievements of the signed-in player in this game.
 *
 * Each [unlock] and [increment] asks the server and reports to every registered
 * [TapAchievementCallback], on the main thread:
 * - `onAchievementSuccess(`[CODE_UNLOCKED]`, result)`: the achievement is unlocked, by [unlock], by
 *   the [increment] that reaches its target, or because it was unlocked already.
 * - `onAchievementSuccess(`[CODE_PROGRESS]`, result)`: an [increment] added its steps; the
 *   achievement is still locked (`result.currentSteps` of `result.totalSteps`).
 * - `onAchievementFailure(achievementId, code, message)`: `code` is the server's (400: a bad
 *   request, such as steps below 1 or an increment of a normal achievement; 401: nobody is signed
 *   in; 404: the game has no achievement with that id, or the client id names no game), or
 *   [CODE_REQUEST_FAILED] when no answer came (the server could not be reached).
 */
object TapTapAchievement {
    const val CODE_UNLOCKED = 600001
    const val CODE_PROGRESS = 600002
    const val CODE_REQUEST_FAILED = 600100

    /** Unlocks the achievement; a step-based one is completed (its steps set to its target). */
    @JvmStatic
    fun unlock(achievementId: String) = TapAchievementInternal.unlock(achievementId)

    /** Adds [steps] (1 or more) to a step-based achievement. */
    @JvmStatic
    fun increment(achievementId: String, steps: Int) = TapAchievementInternal.increment(achievementId, steps)

    /** Opens the screen listing the signed-in player's achievements. */
    @JvmStatic
    fun showAchievements() = TapAchievementInternal.showAchievements()

    @JvmStatic
    fun registerCallback(callback: TapAchievementCallback) = TapAchievementInternal.registerCallback(callback)

    @JvmStatic
    fun unregisterCallback(callback: TapAchievementCallback) = TapAchievementInternal.unregisterCallback(callback)
}
