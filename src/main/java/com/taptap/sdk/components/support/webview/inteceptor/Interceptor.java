package com.taptap.sdk.components.support.webview.inteceptor;

import d0.d_2;
import d0.e;

import java.util.List;

/**
 * Chain-of-responsibility contract. Each interceptor answers itself or forwards the request.
 */
public interface Interceptor<Request, Response> {

    Response intercept(@d_2 Chain<Request, Response> chain);

    interface Chain<Request, Response> {

        @e
        Request getRequest();

        /**
         * This is the current position within getInterceptors.
         */
        int getIndex();

        @d_2
        List<Interceptor<Request, Response>> getInterceptors();

        /**
         * Forwards the request down the chain and may throw.
         */
        Response process(Request request) throws Exception;
    }
}
