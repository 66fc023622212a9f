package com.taptap.sdk.relation.internal;

import d0.NotNull;

public interface KeyboardChangeCallback {
    /**
     * 键盘可见
     *
     */
    void onKeyboardShow();

    /**
     * 键盘隐藏
     *
     */
    void onKeyboardHidden();

    /**
     * 监听键盘高度变化
     *
     * @param height    键盘高度
     */
    void onKeyboardHeightChanged(int height, int landscape);

    /**
     * Static no-op fallbacks, each taking the callback as $this; delegating to them leaves
     * keyboard show, hide and height events unhandled.
     */
    final class DefaultImpls {
        public static void onKeyboardShow(@NotNull KeyboardChangeCallback $this) {
        }

        public static void onKeyboardHidden(@NotNull KeyboardChangeCallback $this) {
        }

        public static void onKeyboardHeightChanged(@NotNull KeyboardChangeCallback $this, int height,
                                                   int landscape) {
        }
    }
}
