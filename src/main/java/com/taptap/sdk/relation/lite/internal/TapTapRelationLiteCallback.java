/*
 * Declares a callback that receives one int result code, plus a static empty default that takes
 * the callback instance.
 */
package com.taptap.sdk.relation.lite.internal;

import androidx.annotation.NonNull;

public interface TapTapRelationLiteCallback {

    void onRelationLiteResult(int code);

    final class DefaultImpls {
        public static void onRelationLiteResult(@NonNull TapTapRelationLiteCallback tapTapRelationLiteCallback, int code) {
        }
    }
}
