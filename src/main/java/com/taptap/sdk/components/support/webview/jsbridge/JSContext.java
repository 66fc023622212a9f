/*
 * Declares a single hook for running a JavaScript source string.
 */
package com.taptap.sdk.components.support.webview.jsbridge;

import org.jetbrains.annotations.NotNull;

public interface JSContext {
    void evaluateJavascript(@NotNull String script);
}
