package com.taptap.sdk.components.androidx.adapter.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.R

/**
 * Shows a list of [ViewModel]s: each creates its own holder (the first model of a view type
 * serves every holder of that type) and binds it. The item views carry tags that the
 * ViewHolder extensions read: this adapter, the RecyclerView and the bound ViewModel. A ViewModel
 * that is also a [Subscriber] hears its bind, unbind, attach and detach.
 */
open class ListAdapter(dataList: List<ViewModel<*, *>> = emptyList()) : LifecycleAdapter() {

    var dataList: List<ViewModel<*, *>> = ArrayList(dataList)
        private set

    private val boundHolders = mutableSetOf<RecyclerView.ViewHolder>()

    /**
     * Takes a copy of [list] without notifying; the old list object is left as it was, so a diff
     * made against it can still be dispatched (see calculateDiff).
     */
    fun replayAll(list: List<ViewModel<*, *>>) {
        dataList = ArrayList(list)
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int) = dataList[position].itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val factory = dataList.first { it.itemViewType == viewType }
        return factory.getViewHolder(parent, LayoutInflater.from(parent.context)).also {
            it.itemView.setTag(R.id.adapter, this)
            it.itemView.setTag(R.id.adapter_recyclerView, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewModel = dataList[position] as ViewModel<*, RecyclerView.ViewHolder>
        holder.itemView.setTag(R.id.adapter_item, viewModel)
        viewModel.bindVH(holder, payloads)
        (viewModel as? Subscriber)?.onBindViewHolder(position, payloads)
        viewModel.isFirstShown = false
        boundHolders += holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        unbind(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder.getViewModel<ViewModel<*, *>>() as? Subscriber)
            ?.onViewAttachedToWindow(holder, holder.bindingAdapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder.getViewModel<ViewModel<*, *>>() as? Subscriber)
            ?.onViewDetachedFromWindow(holder, holder.bindingAdapterPosition)
    }

    /** The screen is gone: every holder still bound is unbound. */
    override fun onDestroy() {
        boundHolders.toList().forEach(::unbind)
    }

    @Suppress("UNCHECKED_CAST")
    private fun unbind(holder: RecyclerView.ViewHolder) {
        if (!boundHolders.remove(holder)) return
        val viewModel = holder.getViewModel<ViewModel<*, *>>() as? ViewModel<*, RecyclerView.ViewHolder> ?: return
        viewModel.unBindVH(holder)
        (viewModel as? Subscriber)?.unBindViewHolder(holder.bindingAdapterPosition)
    }
}
