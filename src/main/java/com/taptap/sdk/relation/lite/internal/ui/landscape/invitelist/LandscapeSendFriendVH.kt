/*
 * Holds the single avatar image of a send-list row, looked up once when the row is created.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist

import android.view.View
import android.widget.ImageView
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.lite.R

internal class LandscapeSendFriendVH(
    view: View
) : RecyclerView.ViewHolder(view) {

    val avatar: ImageView = view.findViewById(R.id.landscape_send_list_avatar)
}
