/*
 * Shows the avatars of the friends picked for sending, in the order they were added. addData and
 * removeData let the invite screen mirror its selection here. Tapping an avatar removes that
 * friend locally and reports it through onUnselected, so the other list can uncheck it.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.ui.widgets.CircleTransform

internal class LandscapeSendFriendAdapter() : RecyclerView.Adapter<LandscapeSendFriendVH>() {
    private val sendList: MutableList<FriendsListItem> = mutableListOf()
    private var unselectedListener: OnSelectedListener? = null

    fun addData(friend: FriendsListItem) {
        // Duplicates are not checked, so adding the same friend twice shows two avatars.
        sendList.add(friend)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sendList.size

    fun removeData(friend: FriendsListItem) {
        // Drops only the first equal entry. A friend not in the list leaves it unchanged, but the
        // list is still redrawn.
        sendList.remove(friend)
        notifyDataSetChanged()
    }

    fun setSelectedListener(listener: OnSelectedListener) {
        this.unselectedListener = listener
    }

    override fun onBindViewHolder(holder: LandscapeSendFriendVH, position: Int) {
        val item = sendList[position]
        Picasso.with(holder.itemView.context)
            .load(item.user.avatar)
            .transform(CircleTransform())
            .into(holder.avatar)

        holder.itemView.setDebounceClickListener {
            sendList.remove(item)
            // isListEmpty is taken after the removal, so tapping the last avatar reports true.
            // isSearching keeps its default of false.
            unselectedListener?.onUnselected(friend = item, isListEmpty = sendList.isEmpty())
            // The position is read from the holder at click time rather than the bound position,
            // because earlier removals shift the rows.
            notifyItemRemoved(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LandscapeSendFriendVH {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.relation_lite_item_landscape_send_list,
            container,
            false
        )
        return LandscapeSendFriendVH(view)
    }
}
