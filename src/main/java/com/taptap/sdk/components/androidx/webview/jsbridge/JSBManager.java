package com.taptap.sdk.components.androidx.webview.jsbridge;

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest;
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse;

import d0.d_2;
import d0.e;

import kotlin.coroutines.Continuation;

/**
 * Routes JavaScript requests to registered handlers.
 */
public interface JSBManager {

    void registerHandler(@d_2 JSHandler handler);

    /**
     * Removal is keyed by the action name, not by the handler instance.
     */
    void unregisterHandler(@d_2 String action);

    /**
     * Kotlin suspend form: the result is the response or the coroutine suspension marker.
     */
    @e
    Object execute(@d_2 JS2NativeRequest request, @d_2 Continuation<? super JS2NativeResponse> continuation);

}
