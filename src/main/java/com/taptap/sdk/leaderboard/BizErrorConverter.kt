package com.taptap.sdk.leaderboard

import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.leaderboard.data.error.ErrorCode
import com.taptap.sdk.leaderboard.data.error.LeaderboardError

/**
 * 业务错误转换: a server answer keeps its code (ErrorCode.fromCode) and message; anything else
 * (no network, a bad answer) is UNKNOWN with the throwable's message.
 */
object BizErrorConverter {
    fun convert(e: Throwable): LeaderboardError = when (e) {
        is TapNetworkException -> LeaderboardError(ErrorCode.fromCode(e.err.code), e.err.msg)
        else -> LeaderboardError(ErrorCode.UNKNOWN, e.message ?: e.toString())
    }
}
