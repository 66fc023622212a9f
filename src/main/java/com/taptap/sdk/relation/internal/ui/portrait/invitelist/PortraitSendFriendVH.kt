/*
 * Holds the single avatar view of a send-list row, found by id once when the holder is created.
 */
package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.taptap.sdk.relation.R

class PortraitSendFriendVH(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.portrait_send_list_avatar)
}
