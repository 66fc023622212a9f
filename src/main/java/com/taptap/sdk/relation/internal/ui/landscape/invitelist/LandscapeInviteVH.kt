/*
 * Caches the child views of one invite row, looked up once per inflated item_landscape_invite_list
 * view so binding avoids repeated findViewById calls.
 */
package com.taptap.sdk.relation.internal.ui.landscape.invitelist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class LandscapeInviteVH(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.landscape_invite_list_avatar)
    val gamingIcon: ImageView = view.findViewById(R.id.landscape_invite_list_game_icon)
    val onlineIcon: ImageView = view.findViewById(R.id.landscape_invite_list_online_icon)
    val name: TextView = view.findViewById(R.id.landscape_invite_list_name)
    val gameStatusText: TextView = view.findViewById(R.id.landscape_invite_list_game_status_text)
    /**
     * Its selected state serves as the row's check mark and is what the adapter's click handler
     * toggles and reads.
     */
    val inviteSelect: ImageView = view.findViewById(R.id.landscape_invite_list_check)
    val gameStatusContainer: ViewGroup =
        view.findViewById(R.id.landscape_invite_list_game_status_container)
}
