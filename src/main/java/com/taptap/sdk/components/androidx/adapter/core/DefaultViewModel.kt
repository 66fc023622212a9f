package com.taptap.sdk.components.androidx.adapter.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewModel whose holder is a plain ViewHolder over the inflated [layoutRes]. Subclasses bind it
 * in bindVH.
 */
open class DefaultViewModel<M>(
    @LayoutRes override val layoutRes: Int,
    override var model: M? = null
) : ViewModel<M, RecyclerView.ViewHolder> {

    override var isFirstShown: Boolean = true

    override fun getViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(layoutInflater.inflate(layoutRes, parent, false)) {}
}
