package com.taptap.sdk.components.androidx.webview.jsbridge;

import android.content.Context;

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest;
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse;

import d0.d_2;
import d0.e;

import kotlin.coroutines.Continuation;

/**
 * Serves one action for the bridge.
 */
public interface JSHandler {

    @d_2
    String getAction();

    @d_2
    Context getContext();

    /**
     * Kotlin suspend form: the result is the response or the suspension marker.
     */
    @e
    Object handle(@d_2 JS2NativeRequest request, @d_2 Continuation<? super JS2NativeResponse> continuation);
}
