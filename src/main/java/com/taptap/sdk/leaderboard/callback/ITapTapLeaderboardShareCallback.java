/*
 * Declares how a share action reports back: a Throwable on failure or a response string on
 * success.
 */
package com.taptap.sdk.leaderboard.callback;

import org.jetbrains.annotations.NotNull;

public interface ITapTapLeaderboardShareCallback {

    public void onShareFailed(@NotNull Throwable error);

    public void onShareSuccess(@NotNull String response);

}
