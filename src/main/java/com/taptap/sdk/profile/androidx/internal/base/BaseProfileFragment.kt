/*
 * Ties exposure tracking to the fragment lifecycle. A lazily built PageTracker observes the
 * lifecycle from onCreate and is told of each hide or show, while subclasses register
 * ElementTrackers for views in initElementTrackers once the view exists. On resume or show, every
 * element tracker checks visibility after a delay; on pause or hide their exposures are reset so
 * they can report again, and onDestroy resets the page tracker and drops all element trackers.
 */
package com.taptap.sdk.profile.androidx.internal.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.taptap.sdk.profile.androidx.internal.track.tracker.ElementTracker
import com.taptap.sdk.profile.androidx.internal.track.tracker.PageTracker
import com.taptap.sdk.profile.internal.extension.uiStyle

abstract class BaseProfileFragment : Fragment() {
    
    // 页面上下文参数，子页面可重写添加自定义键值对
    open val trackCtxMap: Map<String, String> = mutableMapOf("ui_style_type" to uiStyle)
    
    // 页面级Tracker (延迟初始化)
    private val pageTracker: PageTracker by lazy {
        // Built on first access, normally the addObserver call in onCreate, so trackCtxMap is read
        // after construction and a subclass override is already set.
        PageTracker(pageName = getTrackPage(), ctxParams = trackCtxMap)
    }


    // 元素级Tracker列表
    private val elementTrackers = mutableListOf<ElementTracker>()

    // 获取页面名称 (子类必须实现)
    protected abstract fun getTrackPage(): String

    // 注册元素级Tracker (供子类调用)
    protected fun registerElementTracker(
        view: View,
        page: String,
        objType: String = "",
        ctxMap: Map<String, String> = mutableMapOf(),
        extraMap: Map<String, String> = mutableMapOf()
    ) {
        // Registering the same view twice adds a second tracker instead of replacing the first.
        elementTrackers.add(ElementTracker(view, page, objType, ctxMap, extraMap))
    }

    // 子类可选重写：注册元素级Tracker的初始化方法
    open fun initElementTrackers() {}

    // 延迟检查所有元素的Impression
    private fun checkAllElementsVisibility() {
        // No check is scheduled while view is null, such as before onCreateView.
        view?.postDelayed({
            elementTrackers.forEach { it.checkVisibilityAndReport() }
        }, 200)
    }

    // 重置所有元素的曝光记录 (Fragment隐藏或暂停时调用)
    private fun resetAllElementExposures() {
        elementTrackers.forEach { it.reset() }

    }

    // 标记是否是首次展示
    private var isFirstShown = true

    /**
     * Runs before onCreate and before any view exists, so overrides of registerObservers cannot
     * rely on the view.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 注册观察者
        registerObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册页面级Tracker的生命周期观察者
        lifecycle.addObserver(pageTracker)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 重置页面级Tracker，清理资源
        pageTracker.reset()
        // 清理所有元素级Tracker
        elementTrackers.clear()
    }

    // 注册需要的观察者（供子类重写）
    open fun registerObservers() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 同步Fragment可见性给页面级Tracker
        val isVisible = !hidden
        pageTracker.setFragmentVisible(isVisible)

        // Showing first posts to the view queue, which then schedules the 200 ms delayed check, so
        // both waits apply.
        if (!hidden) {
            // Fragment恢复显示：通知元素级Tracker检查Impression
            view?.post { checkAllElementsVisibility() }
        } else {
            // Fragment隐藏：重置所有元素级Tracker状态
            resetAllElementExposures()
        }
    }

    override fun onPause() {
        super.onPause()
        // 标记非首次展示
        isFirstShown = false
        // Fragment暂停时：通知元素级Tracker重置状态
        resetAllElementExposures()
    }

    override fun onResume() {
        super.onResume()
        // 通知元素级Tracker检查Impression
        view?.post {
            checkAllElementsVisibility()
        }
    }

    // 在onViewCreated后初始化元素级Tracker
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view is set, and before onResume, whose posted check then covers
        // the trackers registered here.
        initElementTrackers()
    }
}
