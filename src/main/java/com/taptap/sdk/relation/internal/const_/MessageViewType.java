/*
 * Int codes for the row layout of a message, all 100000 or above; each kind of content has one
 * code for the sender's side and one for the receiver's, and no two codes are equal, so one code
 * picks one layout.
 */
package com.taptap.sdk.relation.internal.const_;

import org.jetbrains.annotations.NotNull;

/** 消息的各种ui上的分类 */
public final class MessageViewType {
    /**
     * The timeline has a single code, with no sender or receiver split.
     */
    public static final int TIMELINE = 100000;
    /**
     * Each sender code is odd and its receiver code is the next even one, e.g. 100001 and 100002
     * for game invites, through 100029 and 100030.
     */
    public static final int SENDER_GAME_INVITE = 100001;
    public static final int RECEIVER_GAME_INVITE = 100002;
    public static final int SENDER_TEAM_INVITE = 100003;
    public static final int RECEIVER_TEAM_INVITE = 100004;
    public static final int SENDER_APP = 100005;
    public static final int RECEIVER_APP = 100006;
    public static final int SENDER_MOMENT = 100007;
    public static final int RECEIVER_MOMENT = 100008;
    public static final int SENDER_REVIEW = 100013;
    public static final int RECEIVER_REVIEW = 100014;
    public static final int SENDER_FORUM = 100015;
    public static final int RECEIVER_FORUM = 100016;
    public static final int SENDER_SHARING = 100017;
    public static final int RECEIVER_SHARING = 100018;
    public static final int SENDER_USER = 100019;
    public static final int RECEIVER_USER = 100020;
    public static final int SENDER_TEXT = 100021;
    public static final int RECEIVER_TEXT = 100022;

    public static final int SENDER_IMAGE = 100023;
    public static final int RECEIVER_IMAGE = 100024;
    public static final int SENDER_EMOJI = 100025;
    public static final int RECEIVER_EMOJI = 100026;
    public static final int SENDER_DELETED = 100027;
    public static final int RECEIVER_DELETED = 100028;
    public static final int SENDER_DEFAULT_INVITE = 100029;
    public static final int RECEIVER_DEFAULT_INVITE = 100030;

    @NotNull public static final MessageViewType INSTANCE = new MessageViewType();
    private MessageViewType() {}
}
