/*
 * Base RecyclerView adapter that holds a replaceable list of profile items and reports each item's
 * exposure once. setData swaps the list and signals a full change. While the adapter is attached,
 * that change reaches dataSetObserver, which runs exposure over the whole list, not just the
 * visible rows. Subclasses supply view types, holder creation and binding.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.ViewGroup
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.profile.support.internal.adapter.items.UserProfileItem

internal abstract class CustomAdapter<DATA : UserProfileItem, VH : CustomViewHolder> :
    RecyclerView.Adapter<VH>() {
    protected val dataList = mutableListOf<DATA>()
    /**
     * Items already reported, matched by equals. An equal item passed in a later setData is not
     * reported again until resetExposure clears this list.
     */
    private val exposedList = mutableListOf<DATA>()
    private var bindingRecyclerView: RecyclerView? = null

    // Reports exposure of items not yet exposed whenever the data set changes
    private val dataSetObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            exposure()
        }
    }

    fun setData(data: List<DATA>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        bindingRecyclerView = recyclerView
        registerAdapterDataObserver(dataSetObserver)
    }

    override fun onDetachedFromRecyclerView(view: RecyclerView?) {
        bindingRecyclerView = null
        unregisterAdapterDataObserver(dataSetObserver)
    }

    fun exposure() {
        dataList.forEach { data ->
            if (!exposedList.contains(data)) {
                data.onExposure()
                exposedList.add(data)
            }
        }
    }

    fun resetExposure() {
        exposedList.clear()
    }

    abstract override fun getItemViewType(position: Int): Int

    abstract override fun onBindViewHolder(holder: VH, position: Int)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
}
