/*
 * Keeps the shown friends and the selected id. updateFriendsList diffs the old list against the
 * new one, and select redraws only the rows whose mark changes. onBindViewHolder draws each row
 * from its FriendsListItem, plus the draft held in MessengerDataStore. A tap only calls the
 * listener; the selection changes only when the owner calls select.
 */
package com.taptap.sdk.relation.internal.ui.landscape.friendslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.getName
import com.taptap.sdk.relation.internal.model.FriendsKt
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.utils.FriendListDiffCallback

/**
 * The friends of the landscape messenger, one of them selected (its chat is open on the right).
 * New lists are diffed against the shown one ([FriendListDiffCallback]).
 */
internal class LandscapeFriendsListAdapter : RecyclerView.Adapter<LandscapeFriendsListItemVH>() {

    var friends: List<FriendsListItem> = emptyList()
        private set

    /** The sdk user id of the selected friend; empty: none. */
    var selectedId: String = ""
        private set

    private var selectedListener: FriendsItemSelectedListener? = null

    fun setOnFriendSelectedListener(listener: FriendsItemSelectedListener) {
        selectedListener = listener
    }

    fun updateFriendsList(list: List<FriendsListItem>) {
        // The diff is computed while friends still holds the old list; the list is replaced before
        // dispatching, so the rebinds read the new items.
        val diff = DiffUtil.calculateDiff(FriendListDiffCallback(friends, list))
        friends = list
        diff.dispatchUpdatesTo(this)
    }

    /** Marks [sdkUserId] selected (empty: none), redrawing the rows whose mark changes. */
    fun select(sdkUserId: String) {
        // For example, selecting B while A is selected redraws A's row and B's row. Selecting the
        // same id again redraws that one row, and an empty id redraws only the previously selected
        // row.
        val before = selectedId
        selectedId = sdkUserId
        friends.forEachIndexed { index, friend ->
            if (friend.user.sdkUserId == before || friend.user.sdkUserId == sdkUserId) notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = friends.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandscapeFriendsListItemVH =
        LandscapeFriendsListItemVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_friends_list, parent, false)
        )

    override fun onBindViewHolder(holder: LandscapeFriendsListItemVH, position: Int) {
        val friend = friends[position]
        Glide.with(holder.itemView.context).load(friend.user.avatar).circleCrop().into(holder.avatar)
        holder.name.text = friend.getName()
        // The selected state drives the row's selected appearance.
        holder.itemView.isSelected = friend.user.sdkUserId == selectedId

        val label = friend.activityStatus.label
        // The label type decides whether the online dot or the gaming icon shows; at most one of
        // them does.
        if (label.type == FriendsKt.LABEL_TYPE_ONLINE) holder.onlineDot.visible() else holder.onlineDot.gone()
        if (label.type == FriendsKt.LABEL_TYPE_GAMING) holder.gamingIcon.visible() else holder.gamingIcon.gone()
        // The status text shows for any known label type that has text.
        if (label.type != FriendsKt.LABEL_TYPE_UNKNOWN && label.text.isNotEmpty()) {
            holder.gameStatusText.text = label.text
            holder.gameStatusText.visible()
        } else {
            holder.gameStatusText.gone()
        }

        val inbox = friend.messageInboxInfo
        // A draft, when present, replaces the last message summary.
        holder.historyMessage.text = if (friend.hasDraft) {
            "[草稿]" + MessengerDataStore.getDraft(friend.user.sdkUserId)
        } else {
            inbox.summary
        }
        if (inbox.isMute) holder.muteIcon.visible() else holder.muteIcon.gone()
        val unread = FriendsKt.formatUnreadCount(friend)
        // A muted chat never shows the count; it shows the mute-unread icon instead whenever there
        // is an unread count.
        if (inbox.isMute || unread.isEmpty()) {
            holder.unreadCountText.gone()
        } else {
            holder.unreadCountText.text = unread
            holder.unreadCountText.visible()
        }
        if (inbox.isMute && unread.isNotEmpty()) holder.muteUnreadIcon.visible() else holder.muteUnreadIcon.gone()

        // The friend is captured at bind time, so a tap reports the item as it was when the row
        // was last bound.
        holder.itemView.setOnClickListener { selectedListener?.onFriendsSelected(friend) }
    }
}
