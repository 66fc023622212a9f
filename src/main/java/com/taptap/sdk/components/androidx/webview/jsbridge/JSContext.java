/*
 * Runs a JavaScript string inside whatever page context the implementer wraps.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge;

import org.jetbrains.annotations.NotNull;

public interface JSContext {

    void evaluateJavascript(@NotNull String script);
}
