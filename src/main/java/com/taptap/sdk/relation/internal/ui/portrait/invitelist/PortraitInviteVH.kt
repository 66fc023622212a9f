/*
 * Caches the views of one invite row by id at construction. The selected state of inviteSelect
 * serves as the check mark, and the adapter reads it back on click to decide whether to select or
 * unselect. gameStatusContainer is hidden as a whole when no status label applies.
 */
package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taptap.sdk.relation.R

class PortraitInviteVH(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.portrait_invite_list_avatar)
    val gamingIcon: ImageView = view.findViewById(R.id.portrait_invite_list_game_icon)
    val onlineIcon: ImageView = view.findViewById(R.id.portrait_invite_list_online_icon)
    val name: TextView = view.findViewById(R.id.portrait_invite_list_name)
    val gameStatusText: TextView = view.findViewById(R.id.portrait_invite_list_game_status_text)
    val inviteSelect: ImageView = view.findViewById(R.id.portrait_invite_list_check)
    val gameStatusContainer: ViewGroup =
        view.findViewById(R.id.portrait_invite_list_game_status_container)
}
