/*
 * Base view holder for message rows: subclasses bind a MessageItem and can choose to accept click
 * and long-click callbacks.
 */
package com.taptap.sdk.relation.internal.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.internal.model.MessageItem

abstract class BaseMessageVH(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bindData(item: MessageItem, position: Int)

    /**
     * By default this ignores func, so clicks do nothing unless a subclass overrides it.
     */
    open fun bindMessageClickListener(func: (position: Int, view: View) -> Unit) {

    }

    open fun bindLongClickListener(func: (position: Int, view: View) -> Unit) {

    }
}
