/*
 * Declares a generic result callback that receives either a typed response or an int status with a
 * message.
 */
package com.taptap.sdk.leaderboard.callback;

import org.jetbrains.annotations.NotNull;

public interface ITapTapLeaderboardResponseCallback<T> {
	void onSuccess(T response);

	void onFailure(int status, @NotNull String message);
}
