/*
 * Tells DiffUtil how two snapshots of friend list items differ: rows are matched by the user's
 * sdkUserId, and a matched row counts as unchanged only when every compared field agrees.
 */
package com.taptap.sdk.relation.internal.utils

import androidx.recyclerview.widget.DiffUtil
import com.taptap.sdk.relation.internal.model.FriendsListItem

internal class FriendListDiffCallback(
  private val currentList: List<FriendsListItem>,
  private val newList: List<FriendsListItem>
) : DiffUtil.Callback() {
  override fun getOldListSize(): Int {
    return currentList.size
  }

  override fun getNewListSize(): Int {
    return newList.size
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = currentList[oldItemPosition]
    val newItem = newList[newItemPosition]
    // Identity rests on sdkUserId alone, so a renamed user stays the same row and is updated in
    // place.
    return oldItem.user.sdkUserId == newItem.user.sdkUserId
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = currentList[oldItemPosition]
    val newItem = newList[newItemPosition]
    // Whole-item equality comes first; the field checks after it can only turn the answer to
    // false.
    return oldItem == newItem &&
      oldItem.user.sdkUserId == newItem.user.sdkUserId &&
      oldItem.user.name == newItem.user.name &&
      oldItem.user.alias == newItem.user.alias &&
      oldItem.messageInboxInfo.id == newItem.messageInboxInfo.id &&
      oldItem.messageInboxInfo.isMute == newItem.messageInboxInfo.isMute &&
      oldItem.messageInboxInfo.unreadCount == newItem.messageInboxInfo.unreadCount &&
      oldItem.messageInboxInfo.summary == newItem.messageInboxInfo.summary &&
      oldItem.hasDraft == newItem.hasDraft
  }
}
