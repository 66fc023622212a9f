/*
 * A RecyclerView that fires a load-more callback from scrolling near the end and a refresh
 * callback from dragging down at the top. Callers enable each action with setActionEnable and set
 * onLoadMore or onRefresh. They must then call finishLoadMore or finishRefresh, because the
 * isLoading and isRefreshing flags block new triggers until then. Both paths cast the layout
 * manager to LinearLayoutManager.
 */
package com.taptap.sdk.relation.lite.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.taptap.sdk.androidx.recyclerview.widget.LinearLayoutManager
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView

internal class RefreshLoadRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var isLoading: Boolean = false
    private var isRefreshing: Boolean = false
    /**
     * Set through finishLoadMore. Once false, scrolling stops trying to load more until it is set
     * true again.
     */
    private var hasMore: Boolean = true

    private var isLoadMoreEnable: Boolean = false
    private var isRefreshEnable: Boolean = false

    private val touchSlop: Int
    private var lastY: Float = 0f

    var onRefresh: (() -> Unit)? = null
    var onLoadMore: (() -> Unit)? = null

    init {
        // The drag distance in pixels a finger must move down before it counts as a pull.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 10 attached children starting at position 40 out of 50 items, 10 + 40 >=
                // 50, so load-more fires.
                if (hasMore && !isLoading) {
                    (layoutManager as LinearLayoutManager).run {
                        val visibleItemCount = childCount
                        val totalItemCount = itemCount
                        val firstVisibleItemPosition = findFirstVisibleItemPosition()
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            triggerLoadMore()
                        }
                    }
                }
            }
        })
    }

    /**
     * 判断当前是否可以下拉刷新（第一条完全可见时才可刷新）
     */
    private fun canPullToRefresh(): Boolean {
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        return firstVisibleItem == 0
    }

    /**
     * Both flags default to false, so a call with no arguments disables both actions.
     */
    fun setActionEnable(isLoadMoreEnable: Boolean = false, isRefreshEnable: Boolean = false) {
        this.isLoadMoreEnable = isLoadMoreEnable
        this.isRefreshEnable = isRefreshEnable
    }

    private fun triggerLoadMore() {
        // A disabled load-more leaves isLoading false, so a later scroll can try again once it is
        // enabled.
        if (isLoading || !isLoadMoreEnable) {
            return
        }
        isLoading = true
        onLoadMore?.invoke()
    }

    private fun triggerRefresh() {
        if (isRefreshing) {
            return
        }
        isRefreshing = true
        onRefresh?.invoke()
    }

    /**
     * 加载结束后调用，通知是否还有更多数据
     */
    fun finishLoadMore(hasMore: Boolean) {
        this.isLoading = false
        this.hasMore = hasMore
    }

    /**
     * 刷新结束后调用
     */
    fun finishRefresh() {
        this.isRefreshing = false
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            // lastY is set only on the down event, so deltaY measures from where the touch began.
            MotionEvent.ACTION_DOWN -> lastY = e.y
            MotionEvent.ACTION_MOVE -> {
                // 判断是否为下拉刷新
                val deltaY = e.y - lastY
                // With a touch slop of 24 px, dragging 30 px down while item 0 is fully visible
                // fires refresh. The move is then consumed, so the list does not scroll for it.
                if (!isRefreshing && canPullToRefresh() && isRefreshEnable && deltaY > touchSlop) {
                    triggerRefresh()
                    return true
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
