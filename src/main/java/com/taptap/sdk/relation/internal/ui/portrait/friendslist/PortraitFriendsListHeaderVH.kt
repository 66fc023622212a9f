package com.taptap.sdk.relation.internal.ui.portrait.friendslist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.toggle.SwitchButton
import com.taptap.sdk.relation.R

/**
 * The first row of the friends list: the way to the friend requests (with the new followers'
 * count) and the switch of the in-app banners.
 */
internal class PortraitFriendsListHeaderVH(view: View) : RecyclerView.ViewHolder(view) {
    val applyEntry: View = view.findViewById(R.id.portrait_friends_list_apply_entry)
    val applyCount: TextView = view.findViewById(R.id.portrait_friends_list_apply_count)
    val notificationSwitch: SwitchButton = view.findViewById(R.id.portrait_friends_list_notification_switch)
}
