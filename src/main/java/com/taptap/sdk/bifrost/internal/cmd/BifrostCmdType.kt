/*
 * Maps the bifrost protocol's numeric command codes to named commands.
 */
package com.taptap.sdk.bifrost.internal.cmd

internal enum class BifrostCmdType(val value: Int) {
    CMD_REQUEST_MESSAGE(0),
    CMD_RESPONSE_MESSAGE(1),
    CMD_SUB_SERVICE(2),
    CMD_UNSUB_SERVICE(3),
    CMD_LOGIN(4),
    CMD_HEARTBEAT(5),
    CMD_CLIENT_TO_GATEWAY_CNT(6),
    CMD_KICKED_OFFLINE(100),
    CMD_RECONNECTION_NOTIFICATION(101),
    UNRECOGNIZED(-1);

    companion object {
        /**
         * Unknown codes return null, not UNRECOGNIZED. For example, from(7) gives null.
         */
        fun from(value: Int) = BifrostCmdType.values().associateBy(BifrostCmdType::value)[value]
    }
}
