/*
 * Generic interceptor contract: each interceptor receives a chain and returns a Response for its
 * Request type.
 */
package com.taptap.sdk.components.support.webview.inteceptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface Interceptor<Request, Response> {

    Response intercept(@NotNull Chain<Request, Response> chain);

    /**
     * The chain exposes a possibly null current request, a position index and the full interceptor
     * list.
     */
    interface Chain<Request, Response> {

        @Nullable
        Request getRequest();

        int getIndex();

        @NotNull
        List<Interceptor<Request, Response>> getInterceptors();

        Response process(Request request) throws Exception;
    }
}
