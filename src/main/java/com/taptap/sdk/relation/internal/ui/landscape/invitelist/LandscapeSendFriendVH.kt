/*
 * Holds the avatar view of one send-list row from item_landscape_send_list, resolved once when the
 * holder is created.
 */
package com.taptap.sdk.relation.internal.ui.landscape.invitelist

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class LandscapeSendFriendVH(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.landscape_send_list_avatar)
}
