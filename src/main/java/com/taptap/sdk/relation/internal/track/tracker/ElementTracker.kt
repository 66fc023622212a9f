/*
 * Reports one exposure for a View the first time it is seen after construction or reset. Callers
 * poll checkVisibilityAndReport, for example from layout or scroll callbacks. Each call computes
 * visibility and, on an invisible-to-visible change, sends RelationTracker.view and sets
 * hasReportedExposure. While that flag is set, every call returns early until reset clears both
 * flags.
 */
package com.taptap.sdk.relation.internal.track.tracker

import android.graphics.Rect
import android.view.View
import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 元素追踪器
 * 用于追踪View元素的展示和可见性状态，并在首次可见时上报
 *
 * 使用示例：
 * ```kotlin
 * val elementTracker = ElementTracker(
 *     element = myView,
 *     page = "home",
 *     objType = "button",
 *     ctxMap = mutableMapOf()
 * )
 * ```
 *
 * @property element 需要追踪的View元素
 * @property page 页面标识
 * @property objType 对象类型
 * @property ctxMap 上下文参数
 * @property extraMap 额外参数
 */
class ElementTracker(
  private val element: View,
  private val page: String,
  private val objType: String = "",
  private val ctxMap: Map<String, String> = mutableMapOf(),
  private val extraMap: Map<String, String> = mutableMapOf()
) {

  /**
   * 标记是否已经上报过展示事件，防止重复上报
   */
  private var hasReportedExposure = false

  /**
   * 标记View当前是否处于可见状态，用于状态变化检测
   */
  private var isViewVisible = false

  /**
   * 检查View元素是否真正可见（即，它存在、在树中、在屏幕上且没有被隐藏）
   *
   * @return true 表示View对用户可见，false 表示不可见
   */
  private fun isElementVisible(): Boolean {
    // A detached view, or one that it or an ancestor hides, counts as hidden before any geometry
    // is read.
    if (!element.isAttachedToWindow || !element.isShown) {
      return false
    }

    // getGlobalVisibleRect 返回 true 表示View至少有部分是可见的
    return element.getGlobalVisibleRect(Rect()) && element.width * element.height > 0
  }

  /**
   * 上报View元素展示事件
   * 调用RelationTracker.view()进行实际的事件上报
   * 同时标记已上报状态，防止重复上报
   */
  private fun reportElementExposure() {
    hasReportedExposure = true
    RelationTracker.view(
      page, objType, ctxMap, extraMap
    )
  }

  /**
   * 检查View元素的可见性状态，如果View刚刚变为可见且尚未上报，则进行上报
   *
   * 该方法应该由外部提供的监听器（如ViewTreeObserver.OnScrollChangedListener、
   * ViewTreeObserver.OnGlobalLayoutListener）在适当时机调用
   *
   * @return true 表示本次调用触发了上报，false 表示没有上报
   */
  fun checkVisibilityAndReport(): Boolean {
    // 如果已经上报过，直接返回
    if (hasReportedExposure) {
      return false
    }

    // isViewVisible only becomes true in the same step that reports, so a true result here can
    // report only once per reset.
    val currentlyVisible = isElementVisible()

    // 检测可见性状态变化：从不可见变为可见
    if (currentlyVisible && !isViewVisible) {
      isViewVisible = true
      reportElementExposure()
      return true
    }

    // 更新状态：从可见变为不可见
    if (!currentlyVisible && isViewVisible) {
      isViewVisible = false
    }

    return false
  }

  /**
   * 重置追踪器状态
   * 在View被回收或需要重新开始追踪时调用
   * 清除所有状态标记，允许重新上报展示事件
   */
  fun reset() {
    // After reset, the next call that finds the view visible reports again, for example when a
    // recycled view is bound to a new item.
    hasReportedExposure = false
    isViewVisible = false
  }

}
