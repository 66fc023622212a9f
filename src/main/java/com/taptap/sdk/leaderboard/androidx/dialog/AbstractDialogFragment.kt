/*
 * A base dialog fragment that ties a DialogTracker, built from the subclass's action, to its
 * lifecycle. Exposure is reported once the view exists and the fragment is resumed, and hide()
 * marks the dialog invisible.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.taptap.sdk.leaderboard.androidx.event.DialogTracker
import com.taptap.sdk.leaderboard.ui.ILeaderboardDialogFragment

/**
 * 框架抽象弹窗
 */
internal abstract class AbstractDialogFragment : DialogFragment(), ILeaderboardDialogFragment {
    protected lateinit var dialogTracker: DialogTracker

    /**
     * 埋点 action
     */
    abstract val action: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracker is built here rather than at construction so that the subclass's action can
        // be read, and calling hide() before onCreate would hit an uninitialized lateinit.
        dialogTracker = DialogTracker(action)
        lifecycle.addObserver(dialogTracker)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogTracker.setDialogVisible(true)
    }

    override fun hide() {
        dialogTracker.setDialogVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除生命周期回调
        lifecycle.removeObserver(dialogTracker)
        // 重置状态
        dialogTracker.reset()
    }
}
