package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.kit.internal.TapLogger

/**
 * Opens a player's card through com.taptap.sdk.profile.androidx.TapTapProfile, found by name so
 * that the leaderboard builds and runs without the profile module (the card is then not shown).
 */
internal object TapTapProfileProxy {
    private const val TAG = "TapTapProfileProxy"
    private const val PROFILE_CLASS = "com.taptap.sdk.profile.androidx.TapTapProfile"

    fun showProfile(openId: String, unionId: String) {
        val method = try {
            Class.forName(PROFILE_CLASS)
                .getMethod("showProfile", String::class.java, String::class.java)
        } catch (e: ReflectiveOperationException) {
            TapLogger.loge(TAG, "the profile module is not in the build", e)
            return
        }
        method.invoke(null, openId, unionId)
    }
}
