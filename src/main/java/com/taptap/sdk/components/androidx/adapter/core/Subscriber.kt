/*
 * Declares optional binding and window attach and detach callbacks; every method has an empty
 * default, so implementers override only the events they need.
 */
package com.taptap.sdk.components.androidx.adapter.core

import androidx.recyclerview.widget.RecyclerView

/**
 * Listen to subscriber's lifecycle.
 */
interface Subscriber {
    fun onBindViewHolder(position: Int, payloads: List<Any>) {}

    fun unBindViewHolder(position: Int) {}

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder, position: Int) {}

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder, position: Int) {}
}
