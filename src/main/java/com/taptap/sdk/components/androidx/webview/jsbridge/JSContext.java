package com.taptap.sdk.components.androidx.webview.jsbridge;

import d0.d_2;

/**
 * A native-to-page channel that runs script in the web content.
 */
public interface JSContext {

    void evaluateJavascript(@d_2 String script);
}
