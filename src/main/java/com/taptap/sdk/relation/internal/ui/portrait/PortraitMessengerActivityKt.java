/*
 * Holds the tags for the friends list, apply list, invite list and chat fragments, and any code
 * that adds a fragment and later looks it up must use the same tag.
 */
package com.taptap.sdk.relation.internal.ui.portrait;

import org.jetbrains.annotations.NotNull;

public final class PortraitMessengerActivityKt {
    @NotNull
    public static final String FRAGMENT_TAG_FRIENDS_LIST = "friends_list";
    @NotNull
    public static final String FRAGMENT_TAG_APPLY_LIST = "apply_list";
    @NotNull
    public static final String FRAGMENT_TAG_INVITE_LIST = "invite_list";
    @NotNull
    public static final String FRAGMENT_TAG_CHAT = "chat";
}
