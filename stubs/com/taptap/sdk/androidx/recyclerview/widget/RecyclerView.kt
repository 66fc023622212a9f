/*
 * Stands in for a relocated copy of AndroidX RecyclerView under com.taptap.sdk.androidx (not on
 * Maven Central): thin subclasses of androidx.recyclerview's classes, with the members the SDK's
 * code calls.
 */
package com.taptap.sdk.androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class RecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.recyclerview.widget.RecyclerView(context, attrs) {

    abstract class Adapter<VH : ViewHolder> : androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
        /** Told when a RecyclerView of this type (else null) starts or stops using the adapter. */
        open fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {}

        open fun onDetachedFromRecyclerView(recyclerView: RecyclerView?) {}

        final override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) =
            onAttachedToRecyclerView(recyclerView as? RecyclerView)

        final override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) =
            onDetachedFromRecyclerView(recyclerView as? RecyclerView)
    }

    abstract class AdapterDataObserver : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver()

    abstract class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    /** Hears scrolls of this RecyclerView type. */
    abstract class OnScrollListener : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

        final override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            if (recyclerView is RecyclerView) onScrolled(recyclerView, dx, dy)
        }
    }
}
