/*
 * Caches the avatar image view of one send-list row so the adapter can load a circular avatar into
 * it.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import android.view.View
import android.widget.ImageView
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.lite.R

internal class PortraitSendFriendVH(view: View) : RecyclerView.ViewHolder(view) {
  val avatar: ImageView = view.findViewById(R.id.portrait_send_list_avatar)
}
