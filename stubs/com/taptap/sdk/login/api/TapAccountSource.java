/*
 * Stand-in for part of the sign-in service's interface (the service is not rebuilt here). Declared
 * in Java so that Kotlin callers may read both currentTapAccount and getCurrentTapAccount().
 */
package com.taptap.sdk.login.api;

import androidx.annotation.Nullable;

import com.taptap.sdk.login.TapTapAccount;

public interface TapAccountSource {
    @Nullable
    TapTapAccount getCurrentTapAccount();
}
