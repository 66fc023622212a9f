/*
 * Tracks whether a Fragment is both resumed and not hidden, and calls the callback each time that
 * combined value changes. Resume and pause come from one observer that is added to every view
 * lifecycle the fragment creates, and each new view lifecycle also schedules a main-thread re-read
 * of both flags. The fragment has to forward its own hidden changes through onHiddenChanged,
 * because no hidden-state event is observed here. checkCurrentVisibility re-syncs on demand, and
 * release detaches the observer from the current view lifecycle.
 */
package com.taptap.sdk.relation.internal.base

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Fragment 可见性跟踪器
 * 
 * 为 Fragment 添加可见性监听功能，在页面完全显示和隐藏时调用相应的回调
 */
internal class FragmentVisibilityTracker(
    fragment: Fragment,
    private val onVisibilityChanged: (isVisible: Boolean) -> Unit
) {
    
    /**
     * Held weakly so the tracker does not keep the fragment alive; checkCurrentVisibility and
     * release do nothing once it has been collected.
     */
    private val fragmentRef = WeakReference(fragment)
    /**
     * Last value passed to the callback; starting at false means a first computed false is never
     * reported, only a first true.
     */
    private var isCurrentlyVisible = false
    private var isResumed = fragment.isResumed
    private var isHidden = fragment.isHidden
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        /**
         * 为 Fragment 设置可见性监听
         * 
         * @param onVisibilityChanged 可见性变化回调
         * @return FragmentVisibilityTracker 实例
         */
        fun Fragment.trackVisibility(
            onVisibilityChanged: (isVisible: Boolean) -> Unit
        ): FragmentVisibilityTracker {
            return FragmentVisibilityTracker(this, onVisibilityChanged)
        }
    }
    
    // 生命周期观察者
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // These are events of the view lifecycle, not the fragment's own lifecycle, because
            // the observer is added to viewLifecycleOwner.
            Lifecycle.Event.ON_RESUME -> {
                isResumed = true
                updateVisibility()
            }
            Lifecycle.Event.ON_PAUSE -> {
                isResumed = false
                updateVisibility()
            }
            else -> {
                // 忽略其他生命周期事件
            }
        }
    }
    
    /**
     * The LiveData emits a new owner each time the view is recreated, so the observer is added
     * again for each view; a null owner adds nothing but still schedules the re-read.
     */
    init {
        // 监听 Fragment 视图生命周期
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            viewLifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)

            // 初始检查状态，确保主线程执行
            mainHandler.post {
                // 再次检查Fragment状态，确保UI状态正确
                isResumed = fragment.isResumed
                isHidden = fragment.isHidden
                updateVisibility()
            }
        }
    }

    /**
     * 更新可见性状态
     */
    private fun updateVisibility() {
        // Resumed but hidden, or shown but paused, both give false.
        val newVisibility = isResumed && !isHidden

        // Repeated resume events or checks with no change in the result are not reported again.
        if (newVisibility != isCurrentlyVisible) {
            isCurrentlyVisible = newVisibility

            onVisibilityChanged(newVisibility)
        }
    }
    
    /**
     * 手动触发可见性检查
     */
    fun checkCurrentVisibility() {
        val fragment = fragmentRef.get() ?: return
        isResumed = fragment.isResumed
        isHidden = fragment.isHidden
        updateVisibility()
    }
    
    /**
     * 处理 Fragment 的 onHiddenChanged 回调
     */
    fun onHiddenChanged(isHidden: Boolean) {
        // Apart from this call, the hidden flag is only re-read after a view lifecycle appears or
        // in checkCurrentVisibility.
        this.isHidden = isHidden
        updateVisibility()
    }
    

    
    /**
     * 释放资源
     */
    fun release() {
        fragmentRef.get()?.let { fragment ->
            try {
                fragment.viewLifecycleOwnerLiveData.value?.lifecycle?.removeObserver(lifecycleObserver)
            } catch (e: Exception) {
                // 忽略资源释放时的异常
            }
        }
    }
}
