package com.taptap.sdk.kit.internal.callback;

/** The callback that a leaderboard page reports through. */
public interface LeaderboardCallback {
}
