/*
 * Holds the three relation result codes, 700001 to 700003, as int constants in a class with only a
 * private constructor and one shared INSTANCE.
 */
package com.taptap.sdk.relation.lite.internal;

import androidx.annotation.NonNull;

public final class TapTapRelationLiteCode {

    @NonNull
    public static final TapTapRelationLiteCode INSTANCE = new TapTapRelationLiteCode();

    public static final int NEED_LOGIN = 700001;
    public static final int NEED_USER_FRIENDS_SCOPE = 700002;
    public static final int REQUEST_ERROR = 700003;

    private TapTapRelationLiteCode() {
    }
}
