/*
 * Holds the views of one invite-list row, looked up once per inflated row so binding does not
 * search the tree again.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.lite.R

internal class PortraitInviteVH(view: View) : RecyclerView.ViewHolder(view) {
  val avatar: ImageView = view.findViewById(R.id.portrait_invite_list_avatar)
  val gamingIcon: ImageView = view.findViewById(R.id.portrait_invite_list_game_icon)
  val onlineIcon: ImageView = view.findViewById(R.id.portrait_invite_list_online_icon)
  val name: TextView = view.findViewById(R.id.portrait_invite_list_name)
  val gameStatusText: TextView = view.findViewById(R.id.portrait_invite_list_game_status_text)
  /**
   * Its selected state is the row's check mark; the adapter toggles and reads it to decide
   * selection.
   */
  val inviteSelect: ImageView = view.findViewById(R.id.portrait_invite_list_check)
  val gameStatusContainer: ViewGroup =
    view.findViewById(R.id.portrait_invite_list_game_status_container)
}
