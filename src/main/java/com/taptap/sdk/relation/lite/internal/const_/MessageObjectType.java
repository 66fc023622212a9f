/*
 * Holds the string values that name each kind of message object, with one shared INSTANCE and a
 * private constructor.
 */
package com.taptap.sdk.relation.lite.internal.const_;

import androidx.annotation.NonNull;

public final class MessageObjectType {

    @NonNull
    public static final String APP = "app";

    @NonNull
    public static final String EMOJI = "emoji";

    /**
     * Two values differ from their names: FORUM is "group" and MOMENT, below, is "topic", so code
     * matching raw strings must use these values.
     */
    @NonNull
    public static final String FORUM = "group";

    @NonNull
    public static final String GAME_INVITE = "game_invite";

    @NonNull
    public static final String IMAGE = "image";

    @NonNull
    public static final String MOMENT = "topic";

    @NonNull
    public static final String REVIEW = "review";

    @NonNull
    public static final String SHARING = "sharing";

    @NonNull
    public static final String TEAM_INVITE = "team_invite";

    @NonNull
    public static final String USER = "user";

    @NonNull
    public static final MessageObjectType INSTANCE = new MessageObjectType();

    private MessageObjectType() {
    }
}
