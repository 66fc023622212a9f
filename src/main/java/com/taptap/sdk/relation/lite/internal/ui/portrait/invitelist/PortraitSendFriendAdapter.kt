/*
 * Shows the friends chosen for sending as a row of avatars. addData and removeData keep it in step
 * with outside selection changes, and tapping an avatar removes that friend and reports it through
 * onUnselected.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.ui.widgets.CircleTransform

internal class PortraitSendFriendAdapter : RecyclerView.Adapter<PortraitSendFriendVH>() {

  private val sendList = mutableListOf<FriendsListItem>()
  private var unselectedListener: OnSelectedListener? = null

  override fun onCreateViewHolder(container: ViewGroup, viewType: Int): PortraitSendFriendVH {
    val itemView =
      LayoutInflater.from(container.context).inflate(
        R.layout.relation_lite_item_portrait_send_list,
        container,
        false
      )
    return PortraitSendFriendVH(itemView)
  }

  override fun getItemCount(): Int {
    return sendList.size
  }

  override fun onBindViewHolder(holder: PortraitSendFriendVH, position: Int) {
    val data = sendList[position]
    Picasso.with(holder.itemView.context)
      .load(data.user.avatar)
      .transform(CircleTransform())
      .into(holder.avatar)
    holder.itemView.setDebounceClickListener {
      // Removal goes by equality, dropping the first matching entry.
      sendList.remove(data)
      // selectedListEmpty is true once the last avatar is removed, so the listener can react to an
      // empty selection.
      unselectedListener?.onUnselected(
        friend = data,
        selectedListEmpty = sendList.isEmpty()
      )
      // Redraws all rows, since positions after the removed one shift.
      notifyDataSetChanged()
    }
  }

  fun addData(data: FriendsListItem) {
    sendList.add(data)
    notifyDataSetChanged()
  }

  fun removeData(data: FriendsListItem) {
    sendList.remove(data)
    notifyDataSetChanged()
  }

  fun setSelectedListener(listener: OnSelectedListener) {
    this.unselectedListener = listener
  }
}
