/*
 * Receives friends list screen events: a tap on the apply list, and each flip of the notification
 * switch with its new state.
 */
package com.taptap.sdk.relation.internal;

import org.jetbrains.annotations.NotNull;

public interface FriendsListActionCallback {
    /**
     * 申请列表点击回调
     *
     */
    void onApplyListClick();

    /**
     * 通知开关状态切换回调
     *
     * @param checked 当前开关状态
     */
    void onNotificationCheckChanged(boolean checked);

    /**
     * Empty static bodies that take the callback as their first argument, for implementers that
     * ignore an event.
     */
    final class DefaultImpls {
        public static void onApplyListClick(@NotNull FriendsListActionCallback callback) {
        }

        public static void onNotificationCheckChanged(@NotNull FriendsListActionCallback callback,
                                                      boolean checked) {
        }
    }
}
