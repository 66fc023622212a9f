/*
 * Drives the friend invite list: it keeps the shown rows and a separate selected list, which
 * survives row replacement and searches so picks persist across them. Binding draws the avatar,
 * display name, status label and check mark, and tapping a row toggles selection, capped at nine,
 * and reports it through the listener. setData and setSearchResult replace the rows and set the
 * keyword that decides which name is shown, while unselectFriend lets outside code drop a pick and
 * redraw.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.extensions.name
import com.taptap.sdk.relation.lite.internal.model.FriendsKt
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.ui.widgets.CircleTransform

internal class PortraitInviteListAdapter : RecyclerView.Adapter<PortraitInviteVH>() {

  private val inviteFriendList = mutableListOf<FriendsListItem>()
  /**
   * Selection is tracked by FriendsListItem equality, so a check mark reappears whenever an equal
   * item is rebound, even after a search.
   */
  private val selectedFriendList = mutableListOf<FriendsListItem>()// 已选择的好友

  // 选择回调
  private var selectedListener: OnSelectedListener? = null

  // 搜索关键字
  private var searchKeyword = ""

  override fun onCreateViewHolder(container: ViewGroup, viewType: Int): PortraitInviteVH {
    val itemView =
      LayoutInflater.from(container.context).inflate(
        R.layout.relation_lite_item_portrait_invite_list,
        container,
        false
      )
    return PortraitInviteVH(itemView)
  }

  override fun getItemCount(): Int = inviteFriendList.size

  override fun onBindViewHolder(holder: PortraitInviteVH, position: Int) {
    val data = inviteFriendList[position]

    Picasso.with(holder.itemView.context)
      .load(data.user.avatar)
      .transform(CircleTransform())
      .into(holder.avatar)

    // 搜索时显示搜索命中的名称， 匹配优先级alias > name > nickName
    holder.name.text = when {
      // Matching ignores case; for example, keyword "al" with alias "Alan" shows the alias.
      // Otherwise a match in user.name shows that, else the default name.
      searchKeyword.isNotEmpty() && data.user.alias.contains(searchKeyword, true) -> data.user.alias
      searchKeyword.isNotEmpty() && data.user.name.contains(searchKeyword, true) -> data.user.name
      else -> data.name
    }

    holder.inviteSelect.isSelected = selectedFriendList.contains(data)
    holder.inviteSelect.invalidate()

    when (data.activityStatus.label.type) {
      FriendsKt.LABEL_TYPE_GAMING -> {
        holder.gameStatusContainer.visible()
        holder.gameStatusText.text = data.activityStatus.label.text
        holder.gamingIcon.visible()
        holder.onlineIcon.gone()
      }

      FriendsKt.LABEL_TYPE_ONLINE -> {
        holder.gameStatusContainer.visible()
        holder.gameStatusText.text = data.activityStatus.label.text
        holder.gamingIcon.gone()
        holder.onlineIcon.visible()
      }

      else -> {
        holder.gameStatusContainer.gone()
      }
    }

    holder.itemView.setDebounceClickListener {
      /**
       * 如果选中数量大于9位了，若当前好友被选中直接更改选中状态，否则弹出toast提示已经满足。
       */
      if (selectedFriendList.size >= 9 && !holder.inviteSelect.isSelected) {
        showToast("最多选择9位好友")
        return@setDebounceClickListener
      }
      holder.inviteSelect.isSelected = !holder.inviteSelect.isSelected
      holder.inviteSelect.invalidate()

      if (holder.inviteSelect.isSelected) {
        selectedFriendList.add(data)
        // onSelected leaves selectedListEmpty at its default false.
        selectedListener?.onSelected(
          friend = data,
          isSearchResult = searchKeyword.isNotEmpty()
        )
      } else {
        selectedFriendList.remove(data)
        selectedListener?.onUnselected(
          friend = data,
          selectedListEmpty = selectedFriendList.isEmpty(),
          isSearchResult = searchKeyword.isNotEmpty()
        )
      }
    }
  }

  fun addData(data: List<FriendsListItem>) {
    inviteFriendList.addAll(data)
    // The start index is the old size: 20 rows plus 5 new gives itemCount 25, so insertion starts
    // at 20.
    notifyItemRangeInserted(itemCount - data.size, data.size)
  }

  fun setData(data: List<FriendsListItem>) {
    searchKeyword = ""  // 切换列表时清空搜索关键字
    inviteFriendList.clear()
    inviteFriendList.addAll(data)
    notifyDataSetChanged()
  }

  fun setOnSelectedChangeListener(listener: OnSelectedListener) {
    this.selectedListener = listener
  }

  /**
   * Rebinds every row so the removed friend's check mark clears wherever it is shown.
   */
  fun unselectFriend(friend: FriendsListItem) {
    selectedFriendList.remove(friend)
    notifyDataSetChanged()
  }

  fun setSearchResult(result: List<FriendsListItem>, keyword: String) {
    this.searchKeyword = keyword
    inviteFriendList.clear()
    inviteFriendList.addAll(result)
    notifyDataSetChanged()
  }

  fun getSelectedList(): List<FriendsListItem> {
    // Returns the live backing list, so later taps change what the caller holds.
    return selectedFriendList
  }

}
