package com.taptap.sdk.relation.internal

/**
 * No-op defaults, so an implementation overrides only the events it handles.
 */
interface KeyboardChangeCallback {
    /**
     * 键盘可见
     *
     */
    fun onKeyboardShow() {}

    /**
     * 键盘隐藏
     *
     */
    fun onKeyboardHidden() {}

    /**
     * 监听键盘高度变化
     *
     * @param keyboardHeight 键盘高度
     */
    fun onKeyboardHeightChanged(visibleHeight: Int, keyboardHeight: Int) {}
}
