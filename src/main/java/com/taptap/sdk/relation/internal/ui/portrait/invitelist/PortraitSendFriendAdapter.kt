/*
 * Shows the avatars of friends queued for sending, in the order they were added. addData and
 * removeData keep this list in step with outside code and fire no callback. Tapping an avatar
 * removes that friend and calls onUnselected so the listener can clear the selection elsewhere.
 */
package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.model.FriendsListItem

internal class PortraitSendFriendAdapter : RecyclerView.Adapter<PortraitSendFriendVH>() {
    private val sendList = ArrayList<FriendsListItem>()

    private var unselectedListener: OnSelectedListener? = null

    fun setSelectedListener(listener: OnSelectedListener) {
        unselectedListener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): PortraitSendFriendVH {
        return PortraitSendFriendVH(
            LayoutInflater.from(container.context).inflate(
                R.layout.item_portrait_send_list,
                container,
                false
            )
        )
    }

    /**
     * There is no duplicate check, so adding the same friend twice shows two avatars.
     */
    fun addData(friend: FriendsListItem) {
        sendList.add(friend)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PortraitSendFriendVH, position: Int) {
        val friend = sendList[position]
        Glide.with(holder.itemView.context)
            .load(friend.user.avatar)
            .circleCrop()
            .into(holder.avatar)
        holder.itemView.setOnClickListener {
            sendList.remove(friend)
            // isLastRemoved is computed after the removal, so it is true when the list is now
            // empty; isSearching keeps its default of false.
            unselectedListener?.onUnselected(friend, isLastRemoved = sendList.isEmpty())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return sendList.size
    }

    /**
     * remove drops only the first entry equal to friend; a missing friend leaves the list
     * unchanged.
     */
    fun removeData(friend: FriendsListItem) {
        sendList.remove(friend)
        notifyDataSetChanged()
    }
}
