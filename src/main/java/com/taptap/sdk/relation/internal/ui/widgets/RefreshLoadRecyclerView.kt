/*
 * Adds paging at the bottom and pull-down refresh at the top to a list, with both turned off until
 * setActionEnable. A scroll listener calls onLoadMore once the last item is in view, and touch
 * handling calls onRefresh on a downward drag while the first item is fully visible. Each request
 * sets a busy flag that the caller must clear with finishLoadMore or finishRefresh; until then, no
 * new request of that kind fires. A LinearLayoutManager is assumed.
 */
package com.taptap.sdk.relation.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class RefreshLoadRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

  private var isLoading = false
  private var hasMore = true
  private var isRefreshing = false
  private var isLoadMoreEnable = false
  private var isRefreshEnable = false

  var onLoadMore: (() -> Unit)? = null
  var onRefresh: (() -> Unit)? = null

  /** Sets [onLoadMore] (the callers' setter form; the JVM name keeps it apart from the property's). */
  @JvmName("setOnLoadMoreListener")
  fun setOnLoadMore(block: () -> Unit) {
    onLoadMore = block
  }

  /** Sets [onRefresh], as [setOnLoadMore] sets [onLoadMore]. */
  @JvmName("setOnRefreshListener")
  fun setOnRefresh(block: () -> Unit) {
    onRefresh = block
  }

  private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  private var lastY = 0F

  init {
    // 初始化监听器
    addOnScrollListener(object : OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Paging runs only while enabled through setActionEnable. isLoading blocks repeat requests
        // while a page is pending. hasMore false stops paging until finishLoadMore reports more.
        if (!isLoadMoreEnable || !hasMore || isLoading) return

        // Throws ClassCastException if another kind of layout manager is set.
        val layoutManager = layoutManager as LinearLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // Example: 10 visible items starting at position 40 of 50 gives 50 >= 50, so a page is
        // requested.
        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
          triggerLoadMore()
        }
      }
    })
  }

  private fun canPullToRefresh(): Boolean {
    val layoutManager = layoutManager as LinearLayoutManager
    return layoutManager.findFirstCompletelyVisibleItemPosition() == 0
  }

  /**
   * Both arguments default to false, so a call with no arguments turns off both actions.
   */
  fun setActionEnable(isLoadMoreEnable: Boolean = false, isRefreshEnable: Boolean = false){
    this.isLoadMoreEnable = isLoadMoreEnable
    this.isRefreshEnable = isRefreshEnable
  }

  private fun triggerLoadMore() {
    if (!isLoading) {
      isLoading = true
      onLoadMore?.invoke()
    }
  }

  private fun triggerRefresh() {
    if (!isRefreshing) {
      isRefreshing = true
      onRefresh?.invoke()
    }
  }

  // 完成加载后调用
  fun finishLoadMore(hasMore: Boolean) {
    this.isLoading = false
    this.hasMore = hasMore
  }

  fun finishRefresh() {
    isRefreshing = false
  }

  /**
   * The drag is measured from the ACTION_DOWN position. A move more than touchSlop pixels downward
   * starts the refresh and consumes that event, and later moves go to normal scrolling because
   * isRefreshing is then true.
   */
  override fun onTouchEvent(e: MotionEvent): Boolean {
    when (e.action) {
      MotionEvent.ACTION_DOWN -> lastY = e.y
      MotionEvent.ACTION_MOVE -> {
        if (!isRefreshing && canPullToRefresh() && isRefreshEnable && e.y - lastY > touchSlop) {
          triggerRefresh()
          return true // 消费事件
        }
      }
    }
    return super.onTouchEvent(e)
  }
}
