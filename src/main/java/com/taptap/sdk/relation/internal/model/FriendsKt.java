/*
 * Defines label type codes and turns a friend entry's unread message count into display text for a
 * badge.
 */
package com.taptap.sdk.relation.internal.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FriendsKt {
    public static final int LABEL_TYPE_UNKNOWN = 0;
    public static final int LABEL_TYPE_GAMING = 1;
    public static final int LABEL_TYPE_ONLINE = 2;

    @NotNull
    public static final String formatUnreadCount(@Nullable FriendsListItem relationItem) {
        if (relationItem != null) {
            MessageInboxInfo messageInboxInfo = relationItem.getMessageInboxInfo();
            if (messageInboxInfo != null) {
                return formatUnreadCount(messageInboxInfo.getUnreadCount());
            }
        }

        // A null item and an item with no inbox info both end up here, and zero formats to an
        // empty string.
        return formatUnreadCount(0L);
    }

    @NotNull
    public static final String formatUnreadCount(long count) {
        if (count == 0L) {
            return "";
        } else {
            return count > 99L ? "99+" : String.valueOf(count);
        }
    }
}
