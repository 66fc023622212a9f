/*
 * Supplies empty share success and failure handlers, so subclasses override only what they need.
 */
package com.taptap.sdk.leaderboard.callback

abstract class TapTapLeaderboardShareCallback : ITapTapLeaderboardShareCallback {
    override fun onShareSuccess(localPath: String) {}
    override fun onShareFailed(error: Throwable) {}
}
