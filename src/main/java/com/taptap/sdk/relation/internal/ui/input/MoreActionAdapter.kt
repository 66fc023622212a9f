/*
 * Supplies the fixed two-entry list of input actions, camera and gallery, to the strip and
 * forwards taps to a single listener. Items are bound from actionList by position. Each holder's
 * click handler is attached once at creation and looks up its item by bindingAdapterPosition at
 * tap time, so a recycled holder reports the item it currently shows.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.model.AddWidgetItem

internal class MoreActionAdapter : RecyclerView.Adapter<MoreActionItemVH>() {

    /**
     * Stays null until the fragment sets it. Taps before then are ignored.
     */
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * The widgetType values here are what InputMoreActionFragment's click handler switches on.
     */
    private val actionList = arrayListOf(
        AddWidgetItem(
            widgetType = 1,
            widgetIcon = R.drawable.add_widget_camera,
            widgetName = "拍照"
        ),
        AddWidgetItem(
            widgetType = 2,
            widgetIcon = R.drawable.add_widget_gallery,
            widgetName = "相册"
        ),
    )

    override fun getItemCount() = actionList.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: MoreActionItemVH, position: Int) {
        val actionItem = actionList[position]
        holder.widgetName.text = actionItem.widgetName
        holder.widgetIcon.setImageResource(actionItem.widgetIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreActionItemVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_input_more_action,
                parent, false
            )
        val itemVH = MoreActionItemVH(itemView)
        itemVH.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured when the holder is created.
            val position = itemVH.bindingAdapterPosition
            onItemClickListener?.onItemClick(it, actionList[position])
        }
        return itemVH
    }
}
