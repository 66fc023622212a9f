/*
 * Holds the string keys for bundle entries, each value repeating its constant's name. A value
 * changed here no longer matches entries written under the old string.
 */
package com.taptap.sdk.relation.lite.internal.const_;

import androidx.annotation.NonNull;

public final class BundleKey {

    @NonNull
    public static final String KEY_APPLY_TIPS_SHOWN = "KEY_APPLY_TIPS_SHOWN";

    @NonNull
    public static final String KEY_OPEN_ID = "KEY_OPEN_ID";

    @NonNull
    public static final String KEY_RECENT_USED_EMOJI = "KEY_RECENT_USED_EMOJI";

    @NonNull
    public static final String KEY_TARGET_PAGE = "KEY_TARGET_PAGE";

    @NonNull
    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";

    @NonNull
    public static final String KEY_UNION_ID = "KEY_UNION_ID";

    @NonNull
    public static final String KEY_USER_PROFILE_TIPS_SHOWN = "KEY_USER_PROFILE_TIPS_SHOWN";

    /**
     * This shared INSTANCE and the private constructor below make it the only instance of the
     * class.
     */
    @NonNull
    public static final BundleKey INSTANCE = new BundleKey();

    private BundleKey() {
    }
}
