package com.taptap.sdk.kit.internal.callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

/**
 * The SDK-wide result callback. A Java interface, so that Kotlin implementers may take the result
 * as nullable or not, and callers may pass null.
 */
public interface TapTapCallback<T> {
    void onSuccess(T result);

    void onFail(TapTapException exception);

    default void onCancel() {
    }
}
