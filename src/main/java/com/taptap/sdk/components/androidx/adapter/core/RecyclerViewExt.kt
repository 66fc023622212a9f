/*
 * Attaches an adapter to a RecyclerView with a default linear layout manager and returns the same
 * adapter.
 */
package com.taptap.sdk.components.androidx.adapter.core

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

inline fun RecyclerView.Adapter<*>.into(
    recyclerView: RecyclerView,
    manager: RecyclerView.LayoutManager? = null
): RecyclerView.Adapter<*> {
    recyclerView.layoutManager = manager ?: LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = this
    // The adapter is registered as a lifecycle observer only when the view's context is a
    // LifecycleOwner; otherwise nothing is registered.
    if (this is LifecycleAdapter) (recyclerView.context as? LifecycleOwner)?.lifecycle?.addObserver(
        this
    )
    return this
}
