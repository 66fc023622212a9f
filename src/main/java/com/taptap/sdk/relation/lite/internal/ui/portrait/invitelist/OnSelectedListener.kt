package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import com.taptap.sdk.relation.lite.internal.model.FriendsListItem

/**
 * 好友选择监听器
 */
internal interface OnSelectedListener {

  /**
   * 当前选择的好友
   * [friend] 选择或取消选择的好友
   * [selectedListEmpty] 选择好友列表是否为空
   * [isSearchResult] 点击的列表项是否是搜索结果
   */
  fun onSelected(
    friend: FriendsListItem,
    selectedListEmpty: Boolean = false,
    isSearchResult: Boolean = false
  ) {
  }

  /**
   * 当前取消选择的好友
   * [friend] 选择或取消选择的好友
   * [selectedListEmpty] 取消选择好友之后，选择好友列表是否为空
   * [isSearchResult] 点击的列表项是否是搜索结果
   */
  fun onUnselected(
    friend: FriendsListItem,
    selectedListEmpty: Boolean = false,
    isSearchResult: Boolean = false
  ) {
  }
}
