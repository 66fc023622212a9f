/*
 * String keys for stored or passed values: whether the apply tips and user profile tips were
 * shown, and the recently used emoji; each key's value equals its own name.
 */
package com.taptap.sdk.relation.internal.const_;

import org.jetbrains.annotations.NotNull;

/**
 * 常用转场 Key
 */
public final class BundleKey {
    @NotNull
    public static final String KEY_APPLY_TIPS_SHOWN = "KEY_APPLY_TIPS_SHOWN";
    @NotNull
    public static final String KEY_USER_PROFILE_TIPS_SHOWN = "KEY_USER_PROFILE_TIPS_SHOWN";
    @NotNull
    public static final String KEY_RECENT_USED_EMOJI = "KEY_RECENT_USED_EMOJI";
    @NotNull
    public static final BundleKey INSTANCE = new BundleKey();

    private BundleKey() {
    }
}
