/*
 * Shows the avatars of friends chosen to receive an invite, with entries appended and removed one
 * at a time by the owner. Tapping an avatar removes it here and tells the OnSelectedListener
 * whether the list is now empty, so the owner can keep the other list in step.
 */
package com.taptap.sdk.relation.internal.ui.landscape.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.model.FriendsListItem

internal class LandscapeSendFriendAdapter : RecyclerView.Adapter<LandscapeSendFriendVH>() {

    private val sendList = mutableListOf<FriendsListItem>()
    private var unselectedListener: OnSelectedListener? = null

    fun setSelectedListener(listener: OnSelectedListener) {
        unselectedListener = listener
    }

    fun addData(friend: FriendsListItem) {
        sendList.add(friend)
        // Full refresh after each change; duplicates are not filtered, so adding the same friend
        // twice shows it twice.
        notifyDataSetChanged()
    }

    fun removeData(friend: FriendsListItem) {
        sendList.remove(friend)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sendList.size
    }

    override fun onBindViewHolder(holder: LandscapeSendFriendVH, position: Int) {
        val item = sendList[position]
        Glide.with(holder.itemView.context).load(item.user.avatar).circleCrop().into(holder.avatar)
        holder.itemView.setOnClickListener {
            sendList.remove(item)
            // isSearching stays at its default false; emptiness is checked after the removal.
            unselectedListener?.onUnselected(item, sendList.isEmpty())
            // Position is read at tap time because the one seen at bind can be stale after earlier
            // removals.
            notifyItemRemoved(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LandscapeSendFriendVH {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.item_landscape_send_list,
            container,
            false
        )
        return LandscapeSendFriendVH(view)
    }
}
