package com.taptap.sdk.components.androidx.adapter.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that follows its screen's lifecycle (see [into]): when the owner is destroyed it
 * calls [onDestroy] and stops observing.
 */
abstract class LifecycleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy()
            source.lifecycle.removeObserver(this)
        }
    }

    open fun onDestroy() {}
}
