/*
 * Declares a single callback that reports a leaderboard outcome as an int status plus a result
 * string.
 */
package com.taptap.sdk.leaderboard.callback;

import org.jetbrains.annotations.NotNull;

public interface TapTapLeaderboardCallback {
    void onLeaderboardResult(int status, @NotNull String result);
}
