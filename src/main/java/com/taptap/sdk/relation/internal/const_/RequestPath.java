/*
 * Relative paths of the server endpoints used by the relation features: the message list, unread
 * counts, sending, sharing, deleting and marking read, friends and their activity status, follow
 * and unfollow, emoji, image upload parameters, account and profile, notification settings and the
 * IM token.
 */
package com.taptap.sdk.relation.internal.const_;

import org.jetbrains.annotations.NotNull;

public final class RequestPath {
    @NotNull
    public static final String MESSAGE_LIST = "message/v1/list";

    @NotNull
    public static final String QUICK_MESSAGE_LIST = "message/v1/quick-message-list";

    @NotNull
    public static final String FRIENDS_LIST = "friend/v1/list-by-me";

    @NotNull
    public static final String UNREAD_COUNT = "message/v1/unread-total";

    /**
     * Paths come in two forms: some, like this one, begin with a slash and the rest do not; each
     * is kept exactly as written.
     */
    @NotNull
    public static final String EMOJI_LIST = "/emoji/v1/default-groups";

    @NotNull
    public static final String SEND_MESSAGE = "message/v1/send";

    @NotNull
    public static final String IM_TOKEN = "/bifrost/v1/issue-token";

    @NotNull
    public static final String GET_ACCOUNT = "/account/v1/me";

    @NotNull
    public static final String SEND_SHARING_MESSAGE = "message/v1/share";

    @NotNull
    public static final String MULTI_GET_FRIENDS = "/friend/v1/multi-get";

    @NotNull
    public static final String MULTI_GET_MESSAGE = "/message/v1/multi-get";

    @NotNull
    public static final String MULTI_GET_ACTIVITY_STATUS = "/friend/v1/list-active-status";

    @NotNull
    public static final String SET_NOTICE = "message/v1/set-notice";

    @NotNull
    public static final String MARK_READ = "message/v1/mark-read";

    @NotNull
    public static final String DELETE_MESSAGE = "message/v1/delete";

    @NotNull
    public static final String UPLOAD_PARAM = "/send-file/v1/image-upload-params";

    /**
     * Follow and unfollow create and delete a friendship, and the apply list reads the fans-by-me
     * path.
     */
    @NotNull
    public static final String FOLLOW = "friendship/v1/create";

    @NotNull
    public static final String UNFOLLOW = "friendship/v1/delete";

    @NotNull
    public static final String APPLY_LIST = "friendship/v1/fans-by-me";

    @NotNull
    public static final String USER_PROFILE = "/account/v1/profile";

    @NotNull
    public static final String NOTIFICATION_SETTING = "user-settings/v1/general";

    @NotNull
    public static final String SET_ALIAS = "/friend/v1/set-alias";

    @NotNull
    public static final String CLEAR_UNREAD = "message/v1/clear-thread-unread";

    @NotNull
    public static final RequestPath INSTANCE = new RequestPath();

    private RequestPath() {

    }
}
