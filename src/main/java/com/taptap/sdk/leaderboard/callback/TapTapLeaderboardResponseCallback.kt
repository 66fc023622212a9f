/*
 * Supplies empty success and failure handlers, so subclasses override only the ones they need.
 */
package com.taptap.sdk.leaderboard.callback

abstract class TapTapLeaderboardResponseCallback<T> :
    ITapTapLeaderboardResponseCallback<T> {
    override fun onSuccess(response: T) {}
    override fun onFailure(code: Int, message: String) {}
}
