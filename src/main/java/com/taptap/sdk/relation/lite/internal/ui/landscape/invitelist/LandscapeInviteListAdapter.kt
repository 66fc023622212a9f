/*
 * Backs the landscape friend-invite list and holds three things: the friends shown, the friends
 * picked, and the active search keyword. setData and setSearchData replace the shown rows, but the
 * selection survives those swaps, so a picked friend is still checked when it reappears in search
 * results. Tapping a row toggles its checkmark, updates the selection (capped at nine) and
 * notifies the OnSelectedListener. unselectFriend lets another screen drop a friend and refresh
 * its row.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.extensions.getName
import com.taptap.sdk.relation.lite.internal.model.FriendsKt
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.ui.widgets.CircleTransform

internal class LandscapeInviteListAdapter : RecyclerView.Adapter<LandscapeInviteVH>() {

    private val inviteFriendList: MutableList<FriendsListItem> = mutableListOf()

    /**
     * Kept apart from the shown rows, and never cleared by setData, setSearchData or addData.
     */
    private val selectedFriendList: MutableList<FriendsListItem> = mutableListOf()

    /**
     * Empty means not searching. It decides which name a row shows and the isSearching flag passed
     * to the listener.
     */
    private var searchKeyword = ""
    fun addData(list: List<FriendsListItem>) {
        this.inviteFriendList.addAll(list)
        notifyItemRangeInserted(itemCount - list.size, list.size)
    }

    override fun getItemCount(): Int = inviteFriendList.size

    /**
     * Returns the adapter's own list as a read-only view, so later selections and removals show
     * through to the caller.
     */
    fun getSelectedList(): List<FriendsListItem> = selectedFriendList

    fun setData(list: List<FriendsListItem>) {
        // Clearing the keyword makes rows fall back to the default name from getName.
        this.searchKeyword = ""
        this.inviteFriendList.clear()
        this.inviteFriendList.addAll(list)
        notifyDataSetChanged()
    }

    private var selectedListener: OnSelectedListener? = null

    fun setOnSelectedChangeListener(listener: OnSelectedListener) {
        this.selectedListener = listener
    }

    fun setSearchData(list: List<FriendsListItem>, keyword: String) {
        this.searchKeyword = keyword
        this.inviteFriendList.clear()
        this.inviteFriendList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 取消所选的好友
     */
    fun unselectFriend(friend: FriendsListItem) {
        this.selectedFriendList.remove(friend)
        // The Unit payload asks for a partial rebind of just that row, when it is shown. The rebind
        // clears its checkmark because the friend is no longer in the selection.
        val index = inviteFriendList.indexOf(friend)
        if (index >= 0) notifyItemChanged(index, Unit)
    }

    override fun onBindViewHolder(holder: LandscapeInviteVH, position: Int) {

        val item = this.inviteFriendList[position]
        Picasso.with(holder.itemView.context)
            .load(item.user.avatar)
            .transform(CircleTransform())
            .into(holder.avatar)

        // 搜索时优先显示包含关键词的名称
        holder.name.text = when {
            // With keyword "ab", alias "Abby" is shown. With alias "Tom" and name "Gabe", the
            // alias misses and the name "Gabe" is shown. If neither matches, getName decides.
            searchKeyword.isNotEmpty() && item.user.alias.contains(
                searchKeyword,
                ignoreCase = true
            ) -> {
                item.user.alias
            }
            searchKeyword.isNotEmpty() && item.user.name.contains(
                searchKeyword,
                ignoreCase = true
            ) -> {
                item.user.name
            }
            else -> {
                item.getName()
            }
        }

        // The checkmark is rebuilt from the selection list on every bind, because a recycled
        // holder still carries the previous row's state.
        holder.inviteSelect.isSelected = this.selectedFriendList.contains(item)
        holder.inviteSelect.invalidate()

        // Label type 1 shows the gaming icon and type 2 the online icon, each with the label text.
        // Any other type hides the whole status area.
        when (item.activityStatus.label.type) {
            FriendsKt.LABEL_TYPE_GAMING -> {
                visible(holder.gameStatusContainer)
                holder.gameStatusText.text = item.activityStatus.label.text
                visible(holder.gamingIcon)
                gone(holder.onlineIcon)
            }
            FriendsKt.LABEL_TYPE_ONLINE -> {
                visible(holder.gameStatusContainer)
                holder.gameStatusText.text = item.activityStatus.label.text
                gone(holder.gamingIcon)
                visible(holder.onlineIcon)
            }
            else -> {
                gone(holder.gameStatusContainer)
            }
        }

        holder.itemView.setDebounceClickListener {

            // The cap blocks only adding: a tenth pick is refused with a toast, but unchecking a
            // row is allowed at any size.
            if (this.selectedFriendList.size >= 9 && !holder.inviteSelect.isSelected) {
                showToast("最多选择9位好友")
                return@setDebounceClickListener
            }

            // The view's selected flag is flipped first and then read back to choose add or
            // remove, which keeps the checkmark and the selection list in step.
            holder.inviteSelect.isSelected = !holder.inviteSelect.isSelected
            holder.inviteSelect.invalidate()

            if (holder.inviteSelect.isSelected) {
                selectedFriendList.add(item)
                selectedListener?.onSelected(
                    friend = item,
                    isSearching = searchKeyword.isNotEmpty()
                )
            } else {
                selectedFriendList.remove(item)
                // isListEmpty is computed after the removal, so unselecting the last friend
                // reports true.
                selectedListener?.onUnselected(
                    friend = item,
                    isListEmpty = selectedFriendList.isEmpty(),
                    isSearching = searchKeyword.isNotEmpty()
                )
            }
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LandscapeInviteVH {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.relation_lite_item_landscape_invite_list,
            container,
            false
        )
        return LandscapeInviteVH(view)
    }
}
