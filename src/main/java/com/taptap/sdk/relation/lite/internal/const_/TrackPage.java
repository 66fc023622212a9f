/*
 * Holds page name strings for tracking, one per screen and orientation, with one shared INSTANCE
 * and a private constructor.
 */
package com.taptap.sdk.relation.lite.internal.const_;

import androidx.annotation.NonNull;

public final class TrackPage {

    @NonNull
    public static final String PAGE_INPUT_DIALOG = "";

    @NonNull
    public static final String PAGE_INPUT_EMOJI = "";

    @NonNull
    public static final String PAGE_INPUT_EMOJI_PANEL = "";

    @NonNull
    public static final String PAGE_INPUT_MORE_ACTION = "";

    /**
     * Landscape and portrait pages of the same screen share a value, so a tracked name alone does
     * not tell the orientation. For instance, both apply lists are "friend_list".
     */
    @NonNull
    public static final String PAGE_LANDSCAPE_APPLY_LIST = "friend_list";

    @NonNull
    public static final String PAGE_LANDSCAPE_INVITE_LIST = "invite_play_friend_list";

    /**
     * The landscape messenger and the portrait friend list both map to "friend_and_message_list",
     * so these two screens report the same name.
     */
    @NonNull
    public static final String PAGE_LANDSCAPE_MESSENGER = "friend_and_message_list";

    @NonNull
    public static final String PAGE_LANDSCAPE_USER_PROFILE = "user_card";

    @NonNull
    public static final String PAGE_PORTRAIT_APPLY_LIST = "friend_list";

    @NonNull
    public static final String PAGE_PORTRAIT_CHAT = "message_detail";

    @NonNull
    public static final String PAGE_PORTRAIT_FRIEND_LIST = "friend_and_message_list";

    @NonNull
    public static final String PAGE_PORTRAIT_INVITE_LIST = "invite_play_friend_list";

    @NonNull
    public static final String PAGE_PORTRAIT_USER_PROFILE = "user_card";

    @NonNull
    public static final TrackPage INSTANCE = new TrackPage();

    private TrackPage() {
    }
}
