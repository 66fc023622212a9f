/*
 * Holds PATH_REP, the request path for getting a rep URI.
 */
package com.taptap.sdk.rep.internal.api;

import androidx.annotation.NonNull;

public final class RepApiServiceKt {

    @NonNull
    public static final String PATH_REP = "/rep/v1/get-uri";
}
