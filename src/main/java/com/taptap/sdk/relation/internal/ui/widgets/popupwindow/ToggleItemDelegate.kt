/*
 * Binds Toggle items (a title plus a switch) into list rows. Each user flip of the switch is
 * written back into the item and then reported to the item's callback.
 */
package com.taptap.sdk.relation.internal.ui.widgets.popupwindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.taptap.sdk.components.androidx.toggle.SwitchButton
import com.taptap.sdk.relation.R

class ToggleItemDelegate : ItemViewBinder<ToggleItemDelegate.Toggle, ToggleItemDelegate.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Toggle,
    ) {
        holder.title.text = item.title
        holder.toggle.isChecked = item.isChecked
        holder.toggle.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                // The item is updated before the callback runs, so a later rebind of this row
                // restores the user's choice rather than the initial value.
                item.isChecked = isChecked
                item.onCheckChanged(isChecked)
            }
        })
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.com_taptap_sdk_friends_settings_toggle_listitem,
                parent,
                false,
            ),
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_toggle_title)
        val toggle: SwitchButton = itemView.findViewById(R.id.switch_toggle)
    }

    /**
     * isChecked is mutable because the switch listener writes user changes back into it. As a
     * result, data-class equality and hashCode change whenever the switch is flipped.
     */
    data class Toggle(
        val title: String,
        var isChecked: Boolean,
        val onCheckChanged: (Boolean) -> Unit = {},
    )
}
