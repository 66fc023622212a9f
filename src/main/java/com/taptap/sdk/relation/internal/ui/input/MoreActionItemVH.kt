/*
 * Holds the icon and name views of one action item. They are looked up once when the holder is
 * created, so MoreActionAdapter's binding only sets the image and text.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class MoreActionItemVH(
    view: View
) : RecyclerView.ViewHolder(view) {

    val widgetIcon: ImageView = view.findViewById(R.id.input_more_action_icon)
    val widgetName: TextView = view.findViewById(R.id.input_more_action_name)
}
