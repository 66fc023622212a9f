/*
 * Holds the two notification type strings, and each constant's value matches its own name.
 */
package com.taptap.sdk.relation.internal.model;

import org.jetbrains.annotations.NotNull;

public final class NotificationMessageKt {
    @NotNull
    public static final String NOTIFICATION_TYPE_FOLLOW = "NOTIFICATION_TYPE_FOLLOW";
    @NotNull
    public static final String NOTIFICATION_TYPE_CHAT = "NOTIFICATION_TYPE_CHAT";
}
