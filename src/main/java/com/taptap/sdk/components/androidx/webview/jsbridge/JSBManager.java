package com.taptap.sdk.components.androidx.webview.jsbridge;

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest;
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Registry and dispatcher for requests coming from JavaScript: handlers are added, removed by
 * action name, and requests executed.
 */
public interface JSBManager {

    void registerHandler(@NotNull JSHandler handler);

    void unregisterHandler(@NotNull String action);

    /**
     * The continuation and Object return follow Kotlin's coroutine convention: the response comes
     * back directly, or a suspension marker is returned and the response delivered later.
     */
    @Nullable
    Object execute(@NotNull JS2NativeRequest request, @NotNull Continuation<? super JS2NativeResponse> continuation);

}
