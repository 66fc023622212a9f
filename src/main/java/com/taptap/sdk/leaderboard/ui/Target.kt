package com.taptap.sdk.leaderboard.ui

import androidx.fragment.app.FragmentManager

/**
 * 弹窗托管容器: where a leaderboard dialog is shown.
 */
interface Target {
    fun getManager(): FragmentManager
}
