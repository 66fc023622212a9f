/*
 * Binds Hint items (a title, a hint string and a click callback) into list rows for a multitype
 * adapter. Each view holder inflates the shared settings list-item layout once, and each bind
 * refills its two text views from the item.
 */
package com.taptap.sdk.relation.internal.ui.widgets.popupwindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.taptap.sdk.relation.R

class HintItemDelegate :
    ItemViewBinder<HintItemDelegate.Hint, HintItemDelegate.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Hint,
    ) {
        holder.text.text = item.title
        holder.action.text = item.hint
        // A new listener is set on every bind so that a recycled row calls the callback of the
        // item it now shows, not one bound earlier.
        holder.itemView.setOnClickListener {
            item.onClick()
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder = ViewHolder(
        inflater.inflate(
            R.layout.com_taptap_sdk_friends_settings_more_listitem,
            parent,
            false,
        ),
    )

    data class Hint(
        val title: String,
        val hint: String,
        val onClick: () -> Unit = {},
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_button_text)
        val action: TextView = itemView.findViewById(R.id.tv_button_action)
        val icon: ImageView = itemView.findViewById(R.id.iv_button_icon)
    }
}
