/*
 * Fits the shared invite-list screen to the portrait layout, its view ids and the portrait
 * tracking page, and supplies the friend-list adapter and the send-list adapter. linkAdapters ties
 * them together both ways. A friend selected or unselected in the friend list is added to or
 * removed from the send list. A friend removed in the send list is unselected in the friend list.
 * After each change onChange is called.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import android.os.Bundle
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.const_.BundleKey
import com.taptap.sdk.relation.lite.internal.const_.TrackPage
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.ui.InviteListFragment
import com.taptap.sdk.relation.lite.internal.ui.InviteListViews

/** The portrait "invite friends to play" page. */
internal class PortraitInviteListFragment : InviteListFragment(
    InviteListViews(
        layout = R.layout.relation_lite_fragment_portrait_invite,
        close = R.id.portrait_friends_list_close_icon,
        list = R.id.portrait_invite_list_rv,
        emptyContainer = R.id.portrait_invite_list_empty_container,
        search = R.id.portrait_invite_search_widget,
        sendContainer = R.id.portrait_invite_send_container,
        sendList = R.id.portrait_invite_send_rv,
        sendEdit = R.id.portrait_invite_send_edit,
        sendButton = R.id.portrait_invite_send_button,
        sendText = R.id.portrait_invite_send_text,
    ),
    TrackPage.PAGE_PORTRAIT_INVITE_LIST,
) {

    companion object {
        /**
         * The team id is stored in the arguments bundle so that it is still there after the system
         * re-creates the fragment.
         */
        fun newInstance(teamId: String) = PortraitInviteListFragment().apply {
            arguments = Bundle().apply { putString(BundleKey.KEY_TEAM_ID, teamId) }
        }
    }

    override val inviteAdapter = PortraitInviteListAdapter()
    override val sendAdapter = PortraitSendFriendAdapter()

    override fun setFriends(friends: List<FriendsListItem>) = inviteAdapter.setData(friends)

    /**
     * Unlike the landscape page, this adapter's method for search results is named setSearchResult
     * and also takes the keyword.
     */
    override fun setSearchResult(result: List<FriendsListItem>, keyword: String) =
        inviteAdapter.setSearchResult(result, keyword)

    override fun selectedFriends() = inviteAdapter.getSelectedList()

    override fun linkAdapters(onChange: () -> Unit) {
        inviteAdapter.setOnSelectedChangeListener(object : OnSelectedListener {
            override fun onSelected(friend: FriendsListItem, selectedListEmpty: Boolean, isSearchResult: Boolean) {
                sendAdapter.addData(friend)
                onChange()
            }

            override fun onUnselected(friend: FriendsListItem, selectedListEmpty: Boolean, isSearchResult: Boolean) {
                sendAdapter.removeData(friend)
                onChange()
            }
        })
        // From the send list only unselection is handled. It clears the friend in the friend list,
        // so both lists keep the same selection.
        sendAdapter.setSelectedListener(object : OnSelectedListener {
            override fun onUnselected(friend: FriendsListItem, selectedListEmpty: Boolean, isSearchResult: Boolean) {
                inviteAdapter.unselectFriend(friend)
                onChange()
            }
        })
    }
}
