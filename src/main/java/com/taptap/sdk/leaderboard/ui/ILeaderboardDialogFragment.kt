package com.taptap.sdk.leaderboard.ui

/**
 * 排行榜弹窗
 */
interface ILeaderboardDialogFragment {
    /** Shows the dialog in [target]'s fragment manager. */
    fun show(target: Target)

    fun hide()
}
