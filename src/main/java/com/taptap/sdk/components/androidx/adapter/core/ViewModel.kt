package com.taptap.sdk.components.androidx.adapter.core

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Define the way that viewHolder bind model
 */
interface ViewModel<M, VH : RecyclerView.ViewHolder> : ViewHolderFactory<VH> {
    /**
     * The layout doubles as itemViewType, so models sharing a layout share a view type.
     */
    @get:LayoutRes
    val layoutRes: Int

    /**
     * Defaults to the layout resource; setting it has no effect
     */
    var itemViewType: Int
        get() = layoutRes
        set(_) = Unit

    /**
     * You can set/get model here
     */
    var model: M?

    var isFirstShown: Boolean

    fun bindVH(viewHolder: VH, payloads: List<Any>) {}

    fun unBindVH(viewHolder: VH) {}
}
