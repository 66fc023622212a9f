package com.taptap.sdk.relation.internal.ui.portrait.applylist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

/**
 * One row of the apply list: the follower's avatar and name, and the follow-back button.
 */
internal class PortraitApplyListVH(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.portrait_apply_item_avatar)
    val name: TextView = view.findViewById(R.id.portrait_apply_item_name)
    val followButton: TextView = view.findViewById(R.id.portrait_apply_item_follow)
}
