/*
 * Page names attached to tracking events; portrait and landscape constants for the same screen
 * share one value, so the events do not tell the orientation apart.
 */
package com.taptap.sdk.relation.internal.const_;

import org.jetbrains.annotations.NotNull;

public final class TrackPage {
    @NotNull
    public static final String PAGE_PORTRAIT_USER_PROFILE = "user_card";
    @NotNull
    public static final String PAGE_PORTRAIT_FRIEND_LIST = "friend_and_message_list";
    @NotNull
    public static final String PAGE_PORTRAIT_CHAT = "message_detail";
    @NotNull
    public static final String PAGE_PORTRAIT_INVITE_LIST = "invite_play_friend_list";
    /**
     * The apply list reports as "friend_list", not a name with "apply" in it; its landscape
     * constant matches.
     */
    @NotNull
    public static final String PAGE_PORTRAIT_APPLY_LIST = "friend_list";

    @NotNull
    public static final String PAGE_LANDSCAPE_MESSENGER = "friend_and_message_list";
    @NotNull
    public static final String PAGE_LANDSCAPE_INVITE_LIST = "invite_play_friend_list";
    @NotNull
    public static final String PAGE_LANDSCAPE_APPLY_LIST = "friend_list";
    @NotNull
    public static final String PAGE_LANDSCAPE_USER_PROFILE = "user_card";

    /**
     * The four input-area constants all hold the same value, so their events share one page name.
     */
    @NotNull
    public static final String PAGE_INPUT_EMOJI = "";

    @NotNull
    public static final String PAGE_INPUT_EMOJI_PANEL = "";

    @NotNull
    public static final String PAGE_INPUT_MORE_ACTION = "";

    @NotNull
    public static final String PAGE_INPUT_DIALOG = "";

    @NotNull
    public static final TrackPage INSTANCE = new TrackPage();

    private TrackPage() {

    }
}
