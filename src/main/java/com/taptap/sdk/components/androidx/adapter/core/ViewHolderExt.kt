/*
 * Reads values stored as tags on a view holder's item view, and returns null when a tag is missing
 * or holds another type.
 */
package com.taptap.sdk.components.androidx.adapter.core

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.R

inline fun <reified Adapter> RecyclerView.ViewHolder.getAdapter(): Adapter? = itemView.getTag(R.id.adapter) as? Adapter

inline fun <reified T : View> RecyclerView.ViewHolder.getView(@IdRes id: Int): T = itemView.findViewById(id)

fun RecyclerView.ViewHolder.getRecyclerView(): RecyclerView? = itemView.getTag(R.id.adapter_recyclerView) as? RecyclerView

inline fun <reified VM : ViewModel<*, *>> RecyclerView.ViewHolder.getViewModel(): VM? = itemView.getTag(R.id.adapter_item) as? VM

inline fun <M> RecyclerView.ViewHolder.getModel(): M? {
    val model = itemView.getTag(R.id.adapter_item)
    // The cast to M is unchecked because M is not reified, so a mismatched model type is not
    // caught at this point.
    return (model as? ViewModel<*, *>)?.model as? M
}
