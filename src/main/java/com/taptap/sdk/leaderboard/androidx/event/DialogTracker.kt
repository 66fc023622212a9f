/*
 * Reports a dialog's exposure event at most once until reset. Lifecycle callbacks set the resumed
 * flag, the owning dialog sets the visible flag, and each change re-checks both before submitting
 * the event built from the action. ON_DESTROY or reset clears every flag, so a later showing can
 * report again. The page, putCtx and objectType setters chain on the same builder, so they only
 * affect events submitted after they are called.
 */
package com.taptap.sdk.leaderboard.androidx.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.taptap.sdk.leaderboard.event.DefaultTrackEvent

/**
 * 准确追踪 Dialog 展示打开上报管理器
 */
internal class DialogTracker(action: String) : LifecycleEventObserver {
    // 是否已经上报事件
    private var hasReported = false

    // 是否对用户可见
    private var isVisible = false

    // 弹窗是否处于 resumed 状态
    private var isResumed = false

    // 埋点数据
    private val trackBuilder: DefaultTrackEvent.Builder = DefaultTrackEvent.Builder(action)

    /**
     * 上报事件
     **/
    private fun reportDialogExposure() {
        trackBuilder.build().submit()
    }

    /**
     * 更新可见性并上报
     */
    private fun updateVisibilityAndReport() {
        // For example, ON_RESUME followed by setDialogVisible(true) submits on the second check,
        // and a later pause and resume submits nothing because only reset clears hasReported.
        if (isResumed && isVisible && !hasReported) {
            reportDialogExposure()
            hasReported = true
        }
    }

    /**
     * 设置 Dialog 可见情况
     */
    fun setDialogVisible(isVisible: Boolean) {
        // An unchanged visibility value skips the check.
        if (this.isVisible != isVisible) {
            this.isVisible = isVisible
            updateVisibilityAndReport()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                isResumed = true
                updateVisibilityAndReport()
            }

            Lifecycle.Event.ON_PAUSE -> {
                isResumed = false
                updateVisibilityAndReport()
            }

            Lifecycle.Event.ON_DESTROY -> {
                reset()
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * 重置状态
     */
    fun reset() {
        hasReported = false
        isVisible = false
        isResumed = false
    }

    /**
     * 设置埋点页面
     */
    fun page(page: String): DialogTracker {
        trackBuilder.page(page)
        return this
    }

    /**
     * 添加自定义参数
     */
    fun putCtx(key: String, value: String): DialogTracker {
        trackBuilder.putCtx(key, value)
        return this
    }

    /**
     * 设置对象类型
     */
    fun objectType(objectType: String): DialogTracker {
        trackBuilder.objectType(objectType)
        return this
    }

}
