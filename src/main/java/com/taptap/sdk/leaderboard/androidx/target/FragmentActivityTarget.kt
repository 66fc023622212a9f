/*
 * Adapts a FragmentActivity to the Target interface by exposing its support fragment manager for
 * showing dialogs.
 */
package com.taptap.sdk.leaderboard.androidx.target

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.taptap.sdk.leaderboard.ui.Target

/**
 * Fragment Activity 对应托管容器
 */
internal class FragmentActivityTarget(val activity: FragmentActivity) :
    Target {

    override fun getManager(): FragmentManager {
        return activity.supportFragmentManager
    }
}
