/*
 * Singleton for checking the running platform version.
 */
package com.taptap.sdk.components.androidx.kdrawable.utils;

import androidx.annotation.ChecksSdkIntAtLeast;

import org.jetbrains.annotations.NotNull;

public final class VersionUtil {
    @NotNull
    public static final VersionUtil INSTANCE = new VersionUtil();

    @ChecksSdkIntAtLeast(api = 24)
    public final boolean isAtLeastN() {
        return true;
    }

    private VersionUtil() {
    }
}
