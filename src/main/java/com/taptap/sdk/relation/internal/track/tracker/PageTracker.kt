/*
 * Sends a page-view event and a page-time event for one page. Lifecycle callbacks and
 * setFragmentVisible drive the reports. Tracking runs only while the page is resumed, the fragment
 * is visible and the app is in the foreground, and updateTrackingState decides from these three
 * flags. When they all become true it starts the timer and sends pageView; when any becomes false
 * it stops the timer and sends pageTime. Every report writes an is_resume key into the shared
 * ctxMap.
 */
package com.taptap.sdk.relation.internal.track.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.taptap.sdk.kit.internal.http.TapTime
import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 页面追踪器
 * 用于追踪页面展示事件，支持 Activity 和 Fragment 的生命周期监听
 *
 * 使用示例（Activity）：
 * ```kotlin
 * @AndroidEntryPoint
 * class MyActivity : AppCompatActivity() {
 *     private lateinit var pageTracker: PageTracker
 *
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         super.onCreate(savedInstanceState)
 *         pageTracker = PageTracker(page = "my_activity")
 *         this@MyActivity.lifecycle.addObserver(pageTracker)
 *     }
 * }
 * ```
 *
 * 使用示例（Fragment）：
 * ```kotlin
 * @AndroidEntryPoint
 * class MyFragment : Fragment() {
 *     private lateinit var pageTracker: PageTracker
 *
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         super.onCreate(savedInstanceState)
 *         pageTracker = PageTracker(page = "my_fragment")
 *         this@MyFragment.lifecycle.addObserver(pageTracker)
 *     }
 * }
 * ```
 *
 * @param page 页面标识
 * @param ctxMap 上下文参数
 */
class PageTracker(
  private val page: String,
  private val ctxMap: MutableMap<String, String> = mutableMapOf()
) : LifecycleEventObserver {

  /**
   * 标记页面是否处于 resumed 状态
   */
  private var isResumed = false

  /**
   * 标记是否正在记录页面展示时间
   */
  private var isTracking = false

  /**
   * 页面开始展示的时间戳
   */
  private var startTimeMillis: Long = 0L

  /**
   * Fragment 可见状态标志，默认为 true（Activity 始终可见）
   */
  private var isFragmentVisible = true

  /**
   * App 前后台状态标志，默认为 true（前台状态）
   */
  private var isAppInForeground = true

  /**
   * 是否是第一次展示标记，默认为 true
   */
  private var isFirstShown = true

  /**
   * 上报页面展示事件
   */
  private fun reportExposure() {
    if (page.isNotEmpty()) {
      // apply mutates the caller's ctxMap in place. is_resume is "0" until the first stopTracking
      // runs, then "1" for every later report.
      RelationTracker.pageView(page, ctxMap.apply { put("is_resume", if (isFirstShown) "0" else "1") })
    }
  }

  /**
   * 上报页面展示时间
   *
   * @param duration 停留时长，单位：毫秒
   */
  private fun reportSessionDuration(duration: Long) {
    if (page.isNotEmpty()) {
      // This runs before stopTracking clears isFirstShown, so the first session's duration still
      // carries is_resume=0.
      RelationTracker.pageTime(page, duration, ctxMap.apply { put("is_resume", if (isFirstShown) "0" else "1") })
    }
  }

  /**
   * 开始记录页面展示时间
   */
  private fun startTracking() {
    isTracking = true
    startTimeMillis = TapTime.getCurrentTimeInMillis()
  }

  /**
   * 停止记录页面展示时间并上报
   */
  private fun stopTracking() {
    if (isTracking) {
      isTracking = false
      // Duration is wall time from TapTime: start 10000 and stop 13500 give 3500 ms.
      val duration = TapTime.getCurrentTimeInMillis() - startTimeMillis
      reportSessionDuration(duration)
      if (isFirstShown) {
        isFirstShown = false
      }
    }
  }

  /**
   * 更新追踪状态
   * 根据前后台状态和页面可见性决定是否开始或停止追踪
   */
  private fun updateTrackingState() {
    // For example, hiding the fragment while resumed stops tracking and reports time. Showing it
    // again restarts tracking and sends pageView with is_resume=1.
    val shouldTrack = isResumed && isFragmentVisible && isAppInForeground
    if (shouldTrack && !isTracking) {
      startTracking()
      reportExposure()
    } else if (!shouldTrack && isTracking) {
      stopTracking()
    }
  }

  /**
   * 重写 onStateChanged 以监听页面生命周期
   */
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_RESUME -> {
        isResumed = true
        // 只有当 Fragment 可见且 App 在前台时，才开始追踪
        if (isFragmentVisible) {
          updateTrackingState()
        }
      }

      Lifecycle.Event.ON_PAUSE -> {
        isResumed = false
        // 只有当 Fragment 可见时，才进行追踪状态更新和上报
        if (isFragmentVisible) {
          updateTrackingState()
        }
      }

      Lifecycle.Event.ON_DESTROY -> {
        // 页面销毁时，如果正在追踪，立即上报剩余时长
        if (isTracking) {
          // Normally ON_PAUSE has already stopped tracking, so this only reports when a destroy
          // arrives while still tracking.
          stopTracking()
        }
      }

      else -> {
        // 忽略其他事件
      }
    }
  }

  /**
   * 重置追踪状态
   * 在页面销毁或需要重新开始追踪时调用
   */
  fun reset() {
    // Only the timer is stopped here; isFirstShown and the visibility flags keep their values.
    if (isTracking) {
      stopTracking()
    }
  }

  /**
   * 设置 Fragment 可见状态
   * 当 Fragment 从 hide 变为 show 时，设置为 true；从 show 变为 hide 时，设置为 false
   */
  fun setFragmentVisible(isFragmentVisible: Boolean) {
    // A call with an unchanged value is ignored, so repeated setFragmentVisible(true) calls never
    // send a second pageView.
    if (this.isFragmentVisible != isFragmentVisible) {
      this.isFragmentVisible = isFragmentVisible
      updateTrackingState()
    }
  }
}
