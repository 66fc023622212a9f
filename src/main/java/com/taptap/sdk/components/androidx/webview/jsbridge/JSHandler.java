/*
 * Native handler for one JavaScript action, named by getAction and given an Android Context to
 * work with.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge;

import android.content.Context;

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest;
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public interface JSHandler {

    @NotNull
    String getAction();

    @NotNull
    Context getContext();

    /**
     * Uses Kotlin's coroutine convention: the response is returned directly, or a suspension
     * marker is returned and the response arrives through the continuation.
     */
    @Nullable
    Object handle(@NotNull JS2NativeRequest request, @NotNull Continuation<? super JS2NativeResponse> continuation);
}
