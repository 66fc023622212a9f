/*
 * Turns an unread message count into badge text, either from a friends list item or from a raw
 * number.
 */
package com.taptap.sdk.relation.lite.internal.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FriendsKt {
    /**
     * A null item, or an item without inbox info, counts as zero, so it yields an empty string.
     */
    @NonNull
    public static final String formatUnreadCount(@Nullable FriendsListItem friendsListItem) {
        long unreadCount;
        MessageInboxInfo messageInboxInfo;
        if (friendsListItem == null || (messageInboxInfo = friendsListItem.getMessageInboxInfo()) == null) {
            unreadCount = 0;
        } else {
            unreadCount = messageInboxInfo.getUnreadCount();
        }
        return formatUnreadCount(unreadCount);
    }

    public static final int LABEL_TYPE_GAMING = 1;
    public static final int LABEL_TYPE_ONLINE = 2;
    public static final int LABEL_TYPE_UNKNOWN = 0;

    /**
     * Zero gives "". Anything above 99 is capped, so 150 gives "99+". Other values print as they
     * are, so 7 gives "7".
     */
    @NonNull
    public static final String formatUnreadCount(long count) {
        if (count == 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
}
