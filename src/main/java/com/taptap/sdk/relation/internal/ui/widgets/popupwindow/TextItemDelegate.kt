/*
 * Renders Text items as single-label action rows in a multitype list. Unlike the binder-based
 * delegates, it receives a Context and builds its LayoutInflater from that.
 */
package com.taptap.sdk.relation.internal.ui.widgets.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.taptap.sdk.relation.R

class TextItemDelegate : ItemViewDelegate<TextItemDelegate.Text, TextItemDelegate.ViewHolder>() {
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Text,
    ) {
        holder.text.text = item.title
        // Rebinding replaces any earlier listener, and the tapped row view is passed through so
        // the callback receives the exact view that was clicked.
        holder.itemView.setOnClickListener {
            item.onClick(it)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): ViewHolder = ViewHolder(
        LayoutInflater.from(context)
            .inflate(R.layout.com_taptap_sdk_friends_settings_more_action_listitem, parent, false),
    )

    data class Text(
        val title: String,
        val onClick: (View) -> Unit = {},
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_button_text)
    }
}
