/*
 * Keeps the friend rows and one header row in a single RecyclerView: position 0 is the header and
 * friend i sits at position i + 1. updateFriendsList swaps the backing list and sends DiffUtil's
 * changes shifted past the header. updateFollowCount and onFriendInvited change only the state
 * they touch and redraw just the affected row. Taps are not handled here; they go to the callback
 * and the two listeners the fragment sets, and each call carries the friend bound to that row.
 */
package com.taptap.sdk.relation.internal.ui.portrait.friendslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taptap.sdk.components.androidx.toggle.SwitchButton
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.FriendsListActionCallback
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.getName
import com.taptap.sdk.relation.internal.model.FriendsKt
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.ui.landscape.friendslist.FriendsItemSelectedListener
import com.taptap.sdk.relation.internal.utils.FriendListDiffCallback

/**
 * The friends-and-messages list: a header row (friend requests, banner switch) and then one row
 * per friend (avatar, name or alias, online or in-game status, draft or last message, mute mark,
 * unread count, invite button). A new list is diffed against the shown one
 * ([FriendListDiffCallback]), so a friend whose chat moved up moves rather than redraws the list.
 */
internal class PortraitFriendsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows shown, without the header; a friend's adapter position is its index here plus
     * HEADER_COUNT.
     */
    private var friends: List<FriendsListItem> = emptyList()
    private var followCount = 0L
    /**
     * Ids invited while this adapter lives. Because it is a set, inviting twice is harmless, and
     * because it is kept apart from the list, the mark survives a re-sorted or replaced list.
     */
    private val invitedIds = mutableSetOf<String>()

    private var actionCallback: FriendsListActionCallback? = null
    private var selectedListener: FriendsItemSelectedListener? = null
    private var inviteListener: FriendsItemSelectedListener? = null

    fun setActionCallback(callback: FriendsListActionCallback) {
        actionCallback = callback
    }

    /** Hears a tap on a friend's row. */
    fun setOnFriendSelectedListener(listener: FriendsItemSelectedListener) {
        selectedListener = listener
    }

    /** Hears a tap on a friend's invite button. */
    fun setOnInviteClickListener(listener: FriendsItemSelectedListener) {
        inviteListener = listener
    }

    fun updateFriendsList(list: List<FriendsListItem>) {
        // The diff is computed against the old list before the swap, on the calling thread.
        // Example: friend B moves from index 2 to 0, so onMoved(2, 0) becomes notifyItemMoved(3,
        // 1) and the header at 0 is left untouched.
        val diff = DiffUtil.calculateDiff(FriendListDiffCallback(friends, list))
        // The list is swapped before dispatching, so rows rebound after these notifications read
        // the new list.
        friends = list
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + HEADER_COUNT, count)

            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + HEADER_COUNT, count)

            override fun onMoved(fromPosition: Int, toPosition: Int) =
                notifyItemMoved(fromPosition + HEADER_COUNT, toPosition + HEADER_COUNT)

            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + HEADER_COUNT, count, payload)
        })
    }

    /** The number of new followers, shown on the way to the friend requests. */
    fun updateFollowCount(count: Long) {
        followCount = count
        notifyItemChanged(0)
    }

    /** The friend was invited: their button says so. */
    fun onFriendInvited(friend: FriendsListItem) {
        invitedIds += friend.user.sdkUserId
        // A friend who is not in the shown list, for instance one filtered out by a search, gives
        // -1 and no redraw; the saved id still marks the row when it is bound later.
        val index = friends.indexOfFirst { it.user.sdkUserId == friend.user.sdkUserId }
        if (index >= 0) notifyItemChanged(index + HEADER_COUNT)
    }

    /**
     * There is one extra row for the header, so an empty friend list still shows it.
     */
    override fun getItemCount(): Int = friends.size + HEADER_COUNT

    override fun getItemViewType(position: Int): Int = if (position < HEADER_COUNT) TYPE_HEADER else TYPE_FRIEND

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            PortraitFriendsListHeaderVH(inflater.inflate(R.layout.item_portrait_friends_list_header, parent, false))
        } else {
            PortraitFriendsListItemVH(inflater.inflate(R.layout.item_portrait_friends_list, parent, false))
        }
    }

    /**
     * Friend rows map back to the list by removing the header offset; for example, position 1 is
     * friends[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PortraitFriendsListHeaderVH -> bindHeader(holder)
            is PortraitFriendsListItemVH -> bindFriend(holder, friends[position - HEADER_COUNT])
        }
    }

    private fun bindHeader(holder: PortraitFriendsListHeaderVH) {
        if (followCount > 0) {
            holder.applyCount.text = FriendsKt.formatUnreadCount(followCount)
            holder.applyCount.visible()
        } else {
            holder.applyCount.gone()
        }
        // Listeners are set again on every bind and replace the previous ones, so they act on the
        // current state.
        holder.applyEntry.setOnClickListener { actionCallback?.onApplyListClick() }
        holder.notificationSwitch.isChecked = TapRelationInternal.isNotificationEnable()
        holder.notificationSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                actionCallback?.onNotificationCheckChanged(isChecked)
            }
        })
    }

    private fun bindFriend(holder: PortraitFriendsListItemVH, friend: FriendsListItem) {
        Glide.with(holder.itemView.context).load(friend.user.avatar).circleCrop().into(holder.friendAvatar)
        holder.friendName.text = friend.getName()

        // Label type 1: in a game (gaming icon), 2: online (dot); otherwise no status.
        val label = friend.activityStatus.label
        when (label.type) {
            FriendsKt.LABEL_TYPE_GAMING -> {
                holder.gamingIcon.visible()
                holder.onlineDot.gone()
            }

            FriendsKt.LABEL_TYPE_ONLINE -> {
                holder.gamingIcon.gone()
                holder.onlineDot.visible()
            }

            else -> {
                holder.gamingIcon.gone()
                holder.onlineDot.gone()
            }
        }
        // Status text shows for any label type other than unknown that has text, so a type other
        // than gaming or online can show text with neither icon.
        if (label.type != FriendsKt.LABEL_TYPE_UNKNOWN && label.text.isNotEmpty()) {
            holder.gameStatusText.text = label.text
            holder.gameStatusText.visible()
        } else {
            holder.gameStatusText.gone()
        }

        // A draft takes the last message's place.
        val inbox = friend.messageInboxInfo
        // The draft text is read from MessengerDataStore, not from the list item; hasDraft only
        // decides whether it is used.
        if (friend.hasDraft) {
            holder.draftText.visible()
            holder.historyMessage.text = MessengerDataStore.getDraft(friend.user.sdkUserId)
        } else {
            holder.draftText.gone()
            holder.historyMessage.text = inbox.summary
        }
        // The message line is hidden only when there is neither a draft nor a summary.
        if (friend.hasDraft || inbox.summary.isNotEmpty()) holder.messageInfoContainer.visible() else holder.messageInfoContainer.gone()

        // A muted chat shows a dot for unread messages instead of their count.
        if (inbox.isMute) holder.muteIcon.visible() else holder.muteIcon.gone()
        // An empty string means no unread messages. Cases: not muted with unread "3" shows the
        // count; muted with "3" shows only the mute dot; an empty string hides both.
        val unread = FriendsKt.formatUnreadCount(friend)
        if (inbox.isMute || unread.isEmpty()) {
            holder.unreadCountText.gone()
        } else {
            holder.unreadCountText.text = unread
            holder.unreadCountText.visible()
        }
        if (inbox.isMute && unread.isNotEmpty()) holder.muteUnreadIcon.visible() else holder.muteUnreadIcon.gone()

        val invited = friend.user.sdkUserId in invitedIds
        holder.inviteText.text = if (invited) "已邀请" else "邀请"
        // A disabled container takes no taps, so an invited friend cannot be invited again from
        // this row even though its click listener stays set.
        holder.inviteContainer.isEnabled = !invited
        holder.inviteContainer.setOnClickListener { inviteListener?.onFriendsSelected(friend) }
        // Each lambda captures the friend bound now, so a rebind gives the row its new friend.
        holder.itemView.setOnClickListener { selectedListener?.onFriendsSelected(friend) }
    }

    private companion object {
        /**
         * Friend positions and all the diff callbacks are shifted by this; the TYPE_ values are
         * the two view types.
         */
        const val HEADER_COUNT = 1
        const val TYPE_HEADER = 0
        const val TYPE_FRIEND = 1
    }
}
