/*
 * Caches the child views of one friends-list row, each looked up once by id when the holder is
 * built so binding code can set them without repeated searches. The views form three groups:
 * identity and presence (avatar, name, online dot, game status, gaming icon), message preview
 * (draft, last message, mute icon, message container), and actions (invite container with icon and
 * text, chat container with unread count and muted-unread icon). The class has no binding logic,
 * so whatever binds a row decides which views are visible.
 */
package com.taptap.sdk.relation.internal.ui.portrait.friendslist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taptap.sdk.relation.R

class PortraitFriendsListItemVH(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Every id must exist in the inflated layout, because findViewById would return null and a
     * non-null property cannot hold it.
     */
    val friendAvatar: ImageView = view.findViewById(R.id.portrait_friends_item_avatar)
    val friendName: TextView = view.findViewById(R.id.portrait_friends_item_name)
    val onlineDot: ImageView = view.findViewById(R.id.portrait_friends_item_online_dot)
    val gameStatusText: TextView = view.findViewById(R.id.portrait_friends_item_game_status)
    val gamingIcon: ImageView = view.findViewById(R.id.portrait_friends_item_gaming_icon)
    val draftText: TextView = view.findViewById(R.id.portrait_friends_item_draft)
    val historyMessage: TextView = view.findViewById(R.id.portrait_friends_item_history_message)
    val muteIcon: ImageView = view.findViewById(R.id.portrait_friends_item_mute)
    val inviteContainer: ViewGroup = view.findViewById(R.id.portrait_friends_item_invite_container)
    val inviteIcon: ImageView = view.findViewById(R.id.portrait_friends_item_invite_icon)
    val inviteText: TextView = view.findViewById(R.id.portrait_friends_item_invite_text)
    val chatContainer: ViewGroup = view.findViewById(R.id.portrait_friends_item_chat_container)
    val unreadCountText: TextView = view.findViewById(R.id.portrait_friends_item_unread_count)
    val muteUnreadIcon: ImageView = view.findViewById(R.id.portrait_friends_item_mute_unread_icon)
    val messageInfoContainer: ViewGroup =
        view.findViewById(R.id.portrait_friends_item_message_container)
}
