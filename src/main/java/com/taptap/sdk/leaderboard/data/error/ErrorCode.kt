/*
 * Gives each leaderboard error a client-facing code and the code the server sends, and turns a
 * server code back into an entry.
 */
package com.taptap.sdk.leaderboard.data.error

enum class ErrorCode {
    LEADERBOARD_PERIOD_EXPIRED {
        override val clientCode: Int = 500000
        override val serverCode: Int = 500000
    },
    LEADERBOARD_ID_NOT_FOUND {
        override val clientCode: Int = 500001
        override val serverCode: Int = 500001
    },
    LEADERBOARD_INVALID_ARGUMENTS {
        override val clientCode: Int = 500002
        override val serverCode: Int = 500002
    },
    INSUFFICIENT_SCOPES {
        override val clientCode: Int = 500101
        // -1 marks entries with no server code, and several entries share it.
        override val serverCode: Int = -1
    },
    NOT_LOGIN {
        override val clientCode: Int = 500102
        override val serverCode: Int = -1
    },
    UNKNOWN {
        override val clientCode: Int = 500199
        override val serverCode: Int = -1
    };

    abstract val clientCode: Int
    abstract val serverCode: Int

    companion object {
        fun fromCode(serverCode: Int): ErrorCode {
            // Keys entries by serverCode, where associateBy keeps the last entry for a repeated
            // key, so fromCode(-1) returns UNKNOWN. An unlisted code such as 404 also falls back
            // to UNKNOWN.
            return ErrorCode.values().associateBy {
                it.serverCode
            }[serverCode] ?: UNKNOWN
        }
    }

}
