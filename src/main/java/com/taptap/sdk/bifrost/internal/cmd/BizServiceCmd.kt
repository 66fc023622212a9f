/*
 * Names the business command codes carried in service messages. Chat commands start at 1000000 and
 * user commands at 2000000.
 */
package com.taptap.sdk.bifrost.internal.cmd

internal enum class BizServiceCmd(val value: Int) {

    CHAT_SERVICE_CMD_NEW_MESSAGE(1000000),

    CHAT_SERVICE_CMD_SEND_RESPONSE(1000001),

    CHAT_SERVICE_CMD_CLEAR_UNREAD_SYNC(1000002),

    CHAT_SERVICE_CMD_CLEAR_FOLLOW_SYNC(1000003),

    CHAT_SERVICE_CMD_NOTIFICATION_MUTE_SYNC(1000004),

    USER_SERVICE_CMD_USER_FOLLOW_RESPONSE(2000000),

    USER_SERVICE_CMD_USER_ACTIVITY_STATUS_CHANGE(2000001),

    USER_SERVICE_CMD_NEW_FRIEND_RESPONSE(2000002),

    USER_SERVICE_CMD_USER_UNFOLLOW_RESPONSE(2000003),

    ;


    companion object {
        /**
         * Rebuilds the lookup map on each call. from(2000001) gives
         * USER_SERVICE_CMD_USER_ACTIVITY_STATUS_CHANGE, and an unknown code gives null.
         */
        fun from(value: Int) = BizServiceCmd.values().associateBy(BizServiceCmd::value)[value]
    }
}
