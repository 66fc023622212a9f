package com.taptap.sdk.relation.internal.ui.landscape.friendslist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

/**
 * One row of the landscape friends list: avatar with online dot, name with mute mark and in-game
 * status, last message or draft, unread count (a dot when muted).
 */
internal class LandscapeFriendsListItemVH(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.landscape_friends_item_avatar)
    val onlineDot: ImageView = view.findViewById(R.id.landscape_friends_item_online_dot)
    val name: TextView = view.findViewById(R.id.landscape_friends_item_name)
    val muteIcon: ImageView = view.findViewById(R.id.landscape_friends_item_mute)
    val gamingIcon: ImageView = view.findViewById(R.id.landscape_friends_item_gaming_icon)
    val gameStatusText: TextView = view.findViewById(R.id.landscape_friends_item_game_status)
    val historyMessage: TextView = view.findViewById(R.id.landscape_friends_item_history_message)
    val unreadCountText: TextView = view.findViewById(R.id.landscape_friends_item_unread_count)
    val muteUnreadIcon: ImageView = view.findViewById(R.id.landscape_friends_item_mute_unread_icon)
}
