/*
 * Holds the request paths for the fans, following and friends lists and for relationship sync.
 */
package com.taptap.sdk.relation.lite.internal;

import androidx.annotation.NonNull;

public final class RelationLiteApiServiceKt {
    @NonNull
    public static final String PATH_FANS_LIST = "/friend-lite/v1/fans-by-me";

    @NonNull
    public static final String PATH_FOLLOWING_LIST = "/friend-lite/v1/following-by-me";

    @NonNull
    public static final String PATH_FRIENDS_LIST = "/friend-lite/v1/list-by-me";

    /**
     * Unlike the other four paths, this one sits under friend rather than friend-lite.
     */
    @NonNull
    public static final String PATH_FRIENDS_LIST_INTERNAL = "/friend/v1/list-by-me";

    @NonNull
    public static final String PATH_SYNC = "/friend-lite/v1/sync";
}
