/*
 * Declares one native endpoint of the bridge. It exposes an Android Context and the action string
 * it serves, and it answers a request as a Kotlin suspend function.
 */
package com.taptap.sdk.components.support.webview.jsbridge;

import android.content.Context;

import com.taptap.sdk.components.support.webview.jsbridge.data.request.JS2NativeRequest;
import com.taptap.sdk.components.support.webview.jsbridge.data.response.JS2NativeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

import kotlin.coroutines.Continuation;

public interface JSHandler {

    @NotNull
    Context getContext();

    @NotNull
    String getAction();

    /**
     * The result is either the response or the coroutine suspension marker, and the call may throw
     * IOException.
     */
    @Nullable
    Object handle(@NotNull JS2NativeRequest request, @NotNull Continuation<? super JS2NativeResponse> continuation) throws IOException;
}
