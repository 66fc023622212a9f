/*
 * Base RecyclerView adapter that reports each item once as exposed the first time its view is on
 * screen. Attaching wires three triggers to one visibility check: a forward-scroll listener added
 * after a 1000 ms post, ON_RESUME of the fragment's (or context's) lifecycle, and whole-data-set
 * changes. The check runs through runOnMainWithDelay(1000) over the LinearLayoutManager's visible
 * range and calls trackItemExposure for items not yet in exposedItems. ON_PAUSE, resetExposures
 * and detach clear that record, so items can be reported again afterward.
 */
package com.taptap.sdk.relation.internal.base

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.internal.extensions.runOnMainWithDelay

abstract class BaseAdapter<DATA, VH : RecyclerView.ViewHolder>(
    private val fragment: Fragment? = null
) : RecyclerView.Adapter<VH>() {

    /**
     * Backs dataSet; only setData replaces its contents as a whole.
     */
    private val dataSetItems = ArrayList<DATA>()
    val dataSet: MutableList<DATA>
        get() = dataSetItems

    /**
     * Items already reported; lookups use equals, so two equal items at different positions count
     * once.
     */
    private val exposedItems = ArrayList<DATA>()

    var bindingRecyclerView: RecyclerView? = null
        protected set

    private var addScrollListener: Runnable? = null

    fun checkItemExposure(viewHolder: RecyclerView.ViewHolder) {
        val adapterPosition = viewHolder.bindingAdapterPosition
        // NO_POSITION means the holder has no adapter position, for example after removal.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // The position is used as an index into dataSet, so it must match the list the adapter
        // currently holds.
        val item = dataSet[adapterPosition]
        if (exposedItems.contains(item)) return
        // True when any part of the item view is visible on screen; a holder that is fully off
        // screen is skipped and can be checked again later.
        if (viewHolder.itemView.getGlobalVisibleRect(Rect())) {
            trackItemExposure(adapterPosition, item)
            exposedItems.add(item)
        }
    }

    /**
     * Has no effect unless the layout manager is a LinearLayoutManager.
     */
    fun checkVisibleItemsExposure() = runOnMainWithDelay(1000) {
        bindingRecyclerView?.let { recyclerView ->
            val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
                ?: return@runOnMainWithDelay
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                val viewHolder = layoutManager.findViewByPosition(position)?.let {
                    recyclerView.getChildViewHolder(it)
                }
                viewHolder?.let { vh ->
                    checkItemExposure(vh)
                }
            }
        }
    }

    protected abstract fun trackItemExposure(position: Int, item: DATA)

    /**
     * Pausing clears the record, so items still visible after resume are reported again.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                checkVisibleItemsExposure()
            }

            Lifecycle.Event.ON_PAUSE -> {
                resetExposures()
            }

            else -> {}
        }
    }

    /**
     * Only onChanged is overridden, so notifyDataSetChanged (as in setData) triggers a check, but
     * range inserts and removals do not.
     */
    private val dataSetObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkVisibleItemsExposure()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        bindingRecyclerView = recyclerView
        addScrollListener = Runnable {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only positive deltas count: scrolling right or down checks exposure,
                    // scrolling back does not.
                    if (dx > 0 || dy > 0) {
                        checkVisibleItemsExposure()
                    }
                }
            })
        }
        // The listener is added 1000 ms after attach; detach removes this pending runnable so it
        // cannot add a listener afterward.
        recyclerView.postDelayed(addScrollListener, 1000)
        (fragment?.lifecycle ?: (recyclerView.context as? LifecycleOwner)?.lifecycle)?.addObserver(
            lifecycleObserver
        )
        registerAdapterDataObserver(dataSetObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        unregisterAdapterDataObserver(dataSetObserver)
        recyclerView.removeCallbacks(addScrollListener)
        // Removes every scroll listener on the RecyclerView, including any not added by this
        // adapter.
        recyclerView.clearOnScrollListeners()
        exposedItems.clear()
        (fragment?.lifecycle ?: (recyclerView.context as? LifecycleOwner)?.lifecycle)?.removeObserver(
            lifecycleObserver
        )
    }

    fun resetExposures() {
        exposedItems.clear()
    }

    /**
     * Replaces the whole list, then calls notifyDataSetChanged, which also starts a delayed
     * exposure check.
     */
    open fun setData(list: List<DATA>) {
        dataSetItems.clear()
        dataSetItems.addAll(list)
        notifyDataSetChanged()
    }
}
