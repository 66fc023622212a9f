/*
 * Declares a service that opens a leaderboard inside a host Fragment for a given leaderboard id
 * and timezone, and reports the outcome through a LeaderboardCallback.
 */
package com.taptap.sdk.leaderboard.api;

import androidx.fragment.app.Fragment;

import com.taptap.sdk.kit.internal.callback.LeaderboardCallback;
import com.taptap.sdk.servicemanager.ServiceManager;

import org.jetbrains.annotations.NotNull;

public interface LeaderboardService extends ServiceManager.Service {
	void showLeaderboard(@NotNull Fragment fragment, @NotNull String leaderboardId, @NotNull String timezone, @NotNull LeaderboardCallback callback);
}
