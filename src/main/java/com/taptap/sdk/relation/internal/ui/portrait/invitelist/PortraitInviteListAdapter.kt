/*
 * Drives a selectable invite list. inviteFriendList holds the rows on screen, while
 * selectedFriendList keeps picks across setData and setSearchResult calls. Check marks are worked
 * out again with contains on every bind, so a friend chosen before a search shows as checked when
 * it reappears. A row click toggles selection, allows at most nine picks and reports each change
 * to the listener. unselectFriend lets outside code drop a pick without any callback.
 */
package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.extensions.name
import com.taptap.sdk.relation.internal.model.FriendsKt
import com.taptap.sdk.relation.internal.model.FriendsListItem

internal class PortraitInviteListAdapter : RecyclerView.Adapter<PortraitInviteVH>() {
    private val selectedFriendList = ArrayList<FriendsListItem>()
    private val inviteFriendList = ArrayList<FriendsListItem>()

    /**
     * This is the same ArrayList, not a copy, so it shows later selections too.
     */
    val selectedList: List<FriendsListItem>
        get() = selectedFriendList

    /**
     * Empty means plain browsing; non-empty changes which name is shown and sets isSearching in
     * callbacks.
     */
    private var searchKeyword: String = ""

    private var selectedListener: OnSelectedListener? = null

    fun setOnSelectedChangeListener(listener: OnSelectedListener) {
        selectedListener = listener
    }

    fun setData(list: List<FriendsListItem>) {
        // Clearing the keyword makes every row fall back to friend.name.
        searchKeyword = ""
        inviteFriendList.clear()
        inviteFriendList.addAll(list)
        notifyDataSetChanged()
    }

    fun setSearchResult(list: List<FriendsListItem>, keyword: String) {
        searchKeyword = keyword
        inviteFriendList.clear()
        inviteFriendList.addAll(list)
        notifyDataSetChanged()
    }

    fun unselectFriend(friend: FriendsListItem) {
        // Removal relies on FriendsListItem equality; the full refresh clears the matching check
        // mark, and no listener is called.
        selectedFriendList.remove(friend)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PortraitInviteVH, position: Int) {
        val friend = inviteFriendList[position]
        Glide.with(holder.itemView.context)
            .load(friend.user.avatar)
            .circleCrop()
            .into(holder.avatar)

        // The alias is tested first and the match ignores case. With keyword "ann", alias "Annie"
        // and name "Bob" the alias is shown; with alias "X" and name "Joanna" the name is shown;
        // with no keyword or no match, friend.name is shown.
        val displayName = when {
            searchKeyword.isNotEmpty() && friend.user.alias.contains(searchKeyword, true) -> {
                friend.user.alias
            }

            searchKeyword.isNotEmpty() && friend.user.name.contains(searchKeyword, true) -> {
                friend.user.name
            }
            else -> {
                friend.name
            }
        }
        holder.name.text = displayName
        // This is set on every bind because a recycled holder keeps the selected state of its
        // previous row.
        holder.inviteSelect.isSelected = selectedFriendList.contains(friend)
        holder.inviteSelect.invalidate()

        // Type 1 shows the label with the gaming icon, type 2 shows it with the online icon, and
        // any other value hides the whole status container.
        when (friend.activityStatus.label.type) {
            FriendsKt.LABEL_TYPE_GAMING -> {
                holder.gameStatusContainer.visible()
                holder.gameStatusText.text = friend.activityStatus.label.text
                holder.gamingIcon.visible()
                holder.onlineIcon.gone()
            }

            FriendsKt.LABEL_TYPE_ONLINE -> {
                holder.gameStatusContainer.visible()
                holder.gameStatusText.text = friend.activityStatus.label.text
                holder.gamingIcon.gone()
                holder.onlineIcon.visible()
            }

            else -> {
                holder.gameStatusContainer.gone()
            }
        }

        holder.itemView.setOnClickListener {
            // With nine friends selected, clicking an unchecked row only shows a toast, while
            // unchecking still works.
            if (selectedFriendList.size >= 9 && !holder.inviteSelect.isSelected) {
                showToast("最多选择9位好友")
                return@setOnClickListener
            }
            // The view's selected state decides whether this click selects or unselects; binding
            // keeps it in step with selectedFriendList.
            holder.inviteSelect.isSelected = !holder.inviteSelect.isSelected
            holder.inviteSelect.invalidate()
            if (holder.inviteSelect.isSelected) {
                selectedFriendList.add(friend)
                selectedListener?.onSelected(
                    friend,
                    isFirstSelected = false,
                    isSearching = searchKeyword.isNotEmpty()
                )
            } else {
                selectedFriendList.remove(friend)
                // This is true only when this removal leaves the selection empty.
                selectedListener?.onUnselected(
                    friend,
                    isLastRemoved = this.selectedFriendList.isEmpty(),
                    isSearching = searchKeyword.isNotEmpty()
                )
            }
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): PortraitInviteVH {
        return PortraitInviteVH(
            LayoutInflater.from(container.context).inflate(
                R.layout.item_portrait_invite_list,
                container,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return inviteFriendList.size
    }
}
