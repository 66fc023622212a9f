/*
 * Records analytics for a profile fragment: one exposure event per showing and a browsing-time
 * event each time the page stops being visible. Visibility means resumed and not hidden; it is
 * recomputed from onResume, onPause and onHiddenChanged, and only a change of that state acts.
 * Becoming visible starts the timer and, after the first showing, re-sends exposure. Becoming
 * invisible reports the duration and clears the exposure flag so the next showing is counted
 * again. onViewCreated sends the first exposure, and onDestroyView reports any time still running.
 */
package com.taptap.sdk.profile.support.internal.base

import android.app.Fragment
import android.os.Bundle
import android.util.Log
import android.view.View
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/**
 * Events are sent only when getTrackPage() is non-empty, and each carries every entry of
 * trackCtxMap as context.
 */
abstract class BaseProfileFragment : Fragment() {

    /**
     * 是否已经曝光(用于避免不必要的重复埋点)
     */
    private var hasExposed = false

    /**
     * 页面名称
     */
    abstract fun getTrackPage(): String

    /**
     * 埋点上下文字典
     */
    protected val trackCtxMap: MutableMap<String, String> = mutableMapOf()

    /**
     * 页面曝光
     */
    protected open fun onPageExposure() {}

    /**
     * 重置曝光
     */
    protected open fun onResetExposure() {}

    /**
     * 页面是否已经曝光
     */
    val isPageExposed: Boolean
        get() = hasExposed

    /**
     * 页面首次展示标志
     */
    private var isFirstShown = true

    /**
     * 页面是否处于可见状态
     */
    var isPageVisible = false
        private set

    /**
     * 页面开始浏览的时间戳
     */
    private var pageStartTime: Long = 0L

    /**
     * 记录曝光埋点日志
     */
    private fun recordPageExposure() {
        // Keeps a showing from being counted twice until reportBrowsingDuration clears the flag.
        if (hasExposed) {
            return
        }
        hasExposed = true
        if (getTrackPage().isNotEmpty()) {
            val event =
                DefaultTrackEvent.Builder("page_view").page(getTrackPage())
            trackCtxMap.forEach { (key, value) ->
                event.putCtx(key, value)
            }
            // For the first showing, onViewCreated sends "0" and the first pause still sends "0",
            // because isFirstShown only becomes false after that report.
            event.putCtx("is_resume", if (isFirstShown) "0" else "1")
            event.build().submit()
        }
        onPageExposure()
    }

    /**
     * 开始浏览计时
     */
    private fun startBrowsingTime() {
        pageStartTime = System.currentTimeMillis()
    }

    /**
     * 上报浏览时长
     */
    private fun reportBrowsingDuration() {
        // A zero start time means no timer is running, so a later report such as onDestroyView
        // after onPause sends nothing.
        if (pageStartTime <= 0L) {
            return
        }
        // For example, a start at 1000 and a report at 4500 gives a page_duration of "3500".
        val duration = System.currentTimeMillis() - pageStartTime
        if (getTrackPage().isNotEmpty()) {
            val event =
                DefaultTrackEvent.Builder("pageTime").page(getTrackPage())
            trackCtxMap.forEach { (key, value) ->
                event.putCtx(key, value)
            }
            event.putArgs("page_duration", duration.toString())
            event.putCtx("is_resume", if (isFirstShown) "0" else "1")
            event.build().submit()
            onResetExposure()
            // Allows the next change to visible to emit page_view again.
            hasExposed = false
        }
        pageStartTime = 0L
    }

    /**
     * 页面可见性变化后的处理
     */
    private fun updateVisibilityState() {
        val currentVisible = isResumed && !isHidden
        // A repeated callback with no change, such as onResume while already visible and shown,
        // starts nothing.
        if (isPageVisible == currentVisible) {
            return
        }
        isPageVisible = currentVisible
        if (currentVisible) {
            // 开始记录时间
            startBrowsingTime()
            // The first showing was already counted in onViewCreated.
            if (!isFirstShown) {
                // 非首次展示时重新记录曝光
                recordPageExposure()
            }
        } else {
            // 恢复到不可见状态时，上报已经记录的浏览时长
            reportBrowsingDuration()
            // 之后的展示不再是首次展示
            isFirstShown = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged: hidden = $hidden")
        updateVisibilityState()
    }

    override fun onPause() {
        super.onPause()
        updateVisibilityState()
    }

    override fun onResume() {
        super.onResume()
        updateVisibilityState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordPageExposure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reportBrowsingDuration()
    }

    companion object {
        private const val TAG = "BaseProfileFragment"
    }
}
