/*
 * Backs the landscape friend-invite picker: it holds the rows on screen, either the full list or
 * search results, plus a separate selection that outlives list swaps. Each bound row shows an
 * avatar, a name picked to match the search keyword, an activity label and a check mark read from
 * the selection. Tapping a row toggles it in the selection, capped at nine, and reports each
 * change through OnSelectedListener along with whether a search is active. Callers can read the
 * live selection or drop one friend from it with unselectFriend.
 */
package com.taptap.sdk.relation.internal.ui.landscape.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.extensions.getName
import com.taptap.sdk.relation.internal.model.FriendsKt
import com.taptap.sdk.relation.internal.model.FriendsListItem

internal class LandscapeInviteListAdapter : RecyclerView.Adapter<LandscapeInviteVH>() {

    /**
     * Rows currently displayed; setData and setSearchData replace them wholesale.
     */
    private val inviteFriendList = mutableListOf<FriendsListItem>()
    /**
     * Matched by the item's equality and never cleared by setData or setSearchData, so selections
     * survive switching between full and search lists.
     */
    private val selectedFriendList = mutableListOf<FriendsListItem>()
    /**
     * Empty means not searching; drives both the name shown and the isSearching flag sent to the
     * listener.
     */
    private var searchKeyword: String = ""

    private var selectedListener: OnSelectedListener? = null

    fun setData(list: List<FriendsListItem>) {
        // Clearing the keyword leaves search mode, so names fall back to getName() and callbacks
        // report isSearching as false.
        searchKeyword = ""
        inviteFriendList.clear()
        inviteFriendList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnSelectedChangeListener(listener: OnSelectedListener) {
        this.selectedListener = listener
    }

    fun setSearchData(list: List<FriendsListItem>, keyword: String) {
        searchKeyword = keyword
        inviteFriendList.clear()
        inviteFriendList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing mutable list itself, so later selection changes show through a reference
     * the caller keeps.
     */
    fun getSelectedList(): List<FriendsListItem> {
        return selectedFriendList
    }

    fun unselectFriend(friend: FriendsListItem) {
        selectedFriendList.remove(friend)
        // Rebinds only this friend's row so its check mark clears; the position is looked up in
        // the currently displayed list, and nothing is rebound if the friend is not shown.
        val index = inviteFriendList.indexOf(friend)
        if (index >= 0) notifyItemChanged(index, Unit)
    }

    override fun getItemCount(): Int {
        return inviteFriendList.size
    }

    override fun onBindViewHolder(holder: LandscapeInviteVH, position: Int) {
        val item = inviteFriendList[position]
        Glide.with(holder.itemView.context).load(item.user.avatar).circleCrop().into(holder.avatar)
        // Case-insensitive match, alias checked first: keyword "li" with alias "Lily" and name
        // "Bob" shows "Lily"; with alias "Sam" and name "Alice" it shows "Alice"; if neither
        // matches, getName() is used.
        val name = if (searchKeyword.isNotEmpty() && item.user.alias.contains(searchKeyword, true)) {
            item.user.alias
        } else if (searchKeyword.isNotEmpty() && item.user.name.contains(searchKeyword, true)) {
            item.user.name
        } else {
            item.getName()
        }
        holder.name.text = name
        // Check state is re-derived from the selection on every bind because recycled holders keep
        // the previous row's state.
        holder.inviteSelect.isSelected = selectedFriendList.contains(item)
        holder.inviteSelect.invalidate()
        // Label type 1 shows the gaming icon, type 2 the online icon
        when (item.activityStatus.label.type) {
            FriendsKt.LABEL_TYPE_ONLINE -> {
                holder.gameStatusContainer.visible()
                holder.gameStatusText.text = item.activityStatus.label.text
                holder.gamingIcon.gone()
                holder.onlineIcon.visible()
            }
            FriendsKt.LABEL_TYPE_GAMING -> {
                holder.gameStatusContainer.visible()
                holder.gameStatusText.text = item.activityStatus.label.text
                holder.gamingIcon.visible()
                holder.onlineIcon.gone()
            }
            else -> {
                holder.gameStatusContainer.gone()
            }
        }
        // The lambda captures this item, while the check state is read from the holder at tap
        // time.
        holder.itemView.setOnClickListener {
            // At most 9 friends can be selected at once
            if (selectedFriendList.size >= 9 && holder.inviteSelect.isSelected.not()) {
                showToast("最多选择9位好友")
                return@setOnClickListener
            }
            // Toggled on the view directly without notifying the adapter; with nine selected, only
            // already-checked rows get here, so deselecting always works and drops the count to
            // eight.
            holder.inviteSelect.isSelected = holder.inviteSelect.isSelected.not()
            holder.inviteSelect.invalidate()
            if (holder.inviteSelect.isSelected) {
                selectedFriendList.add(item)
                selectedListener?.onSelected(item, isSearching = searchKeyword.isNotEmpty())
            } else {
                selectedFriendList.remove(item)
                selectedListener?.onUnselected(
                    item,
                    selectedFriendList.isEmpty(),
                    searchKeyword.isNotEmpty()
                )
            }
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LandscapeInviteVH {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.item_landscape_invite_list,
            container,
            false
        )
        return LandscapeInviteVH(view)
    }
}
