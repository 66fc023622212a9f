/*
 * Looks up the views of one landscape invite row once, so LandscapeInviteListAdapter can bind
 * avatar, name, status and checkmark without searching again.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.lite.R

internal class LandscapeInviteVH(
    view: View
) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.landscape_invite_list_avatar)
    val gamingIcon: ImageView = view.findViewById(R.id.landscape_invite_list_game_icon)
    val onlineIcon: ImageView = view.findViewById(R.id.landscape_invite_list_online_icon)
    val name: TextView = view.findViewById(R.id.landscape_invite_list_name)
    val gameStatusText: TextView = view.findViewById(R.id.landscape_invite_list_game_status_text)
    /**
     * The adapter uses this image's selected state as the checkmark and reads it back on taps.
     */
    val inviteSelect: ImageView = view.findViewById(R.id.landscape_invite_list_check)
    /**
     * Hidden as a whole when the friend's label type is neither 1 nor 2.
     */
    val gameStatusContainer: ViewGroup = view.findViewById(R.id.landscape_invite_list_game_status_container)
}
