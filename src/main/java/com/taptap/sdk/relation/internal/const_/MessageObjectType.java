/*
 * String values naming the kind of object card a message carries, such as emoji, image, user,
 * invites and shared content.
 */
package com.taptap.sdk.relation.internal.const_;

import org.jetbrains.annotations.NotNull;

/** 消息对象卡片类型 */
public final class MessageObjectType {
    @NotNull public static final String EMOJI = "emoji";
    @NotNull public static final String IMAGE = "image";
    @NotNull public static final String USER = "user";
    @NotNull public static final String GAME_INVITE = "game_invite";
    @NotNull public static final String TEAM_INVITE = "team_invite";
    @NotNull public static final String APP = "app";
    /**
     * Wire values here differ from the constant names: moments are sent as "topic" and forums,
     * below, as "group".
     */
    @NotNull public static final String MOMENT = "topic";
    @NotNull public static final String REVIEW = "review";
    @NotNull public static final String FORUM = "group";
    @NotNull public static final String SHARING = "sharing";
    @NotNull public static final MessageObjectType INSTANCE = new MessageObjectType();

    private MessageObjectType() {
    }
}
