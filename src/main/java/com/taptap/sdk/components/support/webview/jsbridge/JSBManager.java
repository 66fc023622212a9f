/*
 * Declares a registry of JSHandler objects for JavaScript-to-native calls: handlers are added as
 * objects, removed by action string, and execute turns a JS2NativeRequest into a
 * JS2NativeResponse.
 */
package com.taptap.sdk.components.support.webview.jsbridge;

import com.taptap.sdk.components.support.webview.jsbridge.data.request.JS2NativeRequest;
import com.taptap.sdk.components.support.webview.jsbridge.data.response.JS2NativeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public interface JSBManager {
    void registerHandler(@NotNull JSHandler jsHandler);

    void unregisterHandler(@NotNull String action);

    /**
     * Java sees the Kotlin suspend shape here: the return is either the response itself or the
     * coroutine suspension marker, with the continuation resumed later.
     */
    @Nullable
    Object execute(@NotNull JS2NativeRequest request, @NotNull Continuation<? super JS2NativeResponse> continuation);
}
