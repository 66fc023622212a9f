/*
 * Declares keyboard visibility and height callbacks, and a holder of static empty bodies for each
 * of them.
 */
package com.taptap.sdk.relation.lite.internal;

import androidx.annotation.NonNull;

public interface KeyboardChangeCallback {
    void onKeyboardHidden();

    void onKeyboardShow();

    /**
     * 键盘高度发生变化
     *
     * @param visibleBottom 可视区域的底部位置
     * @param keyboardOverlapHeight 键盘显示区域高度
     */
    void onKeyboardHeightChanged(int visibleBottom, int keyboardOverlapHeight);

    /**
     * Each static method takes the callback instance as its first argument and does nothing, so an
     * implementation can forward any event it has no use for here.
     */
    final class DefaultImpls {
        public static void onKeyboardHidden(@NonNull KeyboardChangeCallback keyboardChangeCallback) {
        }

        public static void onKeyboardShow(@NonNull KeyboardChangeCallback keyboardChangeCallback) {
        }

        public static void onKeyboardHeightChanged(@NonNull KeyboardChangeCallback keyboardChangeCallback, int visibleBottom, int keyboardOverlapHeight) {
        }
    }
}
