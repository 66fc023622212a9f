/*
 * Fits the shared invite-list screen to the landscape layout, its view ids and the landscape
 * tracking page, and supplies the two adapters that screen drives: the friend list and the list of
 * friends chosen for sending. linkAdapters keeps the two lists in step. Selecting or unselecting a
 * friend in the friend list adds or removes that friend in the send list. Removing a friend from
 * the send list clears that friend's selection in the friend list. Each such change then calls
 * onChange.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist

import android.os.Bundle
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.const_.BundleKey
import com.taptap.sdk.relation.lite.internal.const_.TrackPage
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.ui.InviteListFragment
import com.taptap.sdk.relation.lite.internal.ui.InviteListViews

/** The landscape "invite friends to play" panel. */
internal class LandscapeInviteListFragment : InviteListFragment(
    InviteListViews(
        layout = R.layout.relation_lite_fragment_landscape_invite_list,
        close = R.id.landscape_lite_invite_list_close,
        list = R.id.landscape_lite_invite_list_rv,
        emptyContainer = R.id.landscape_lite_invite_list_empty_container,
        search = R.id.landscape_lite_invite_list_search,
        sendContainer = R.id.landscape_lite_invite_send_container,
        sendList = R.id.landscape_lite_invite_send_rv,
        sendEdit = R.id.landscape_lite_invite_send_edit,
        sendButton = R.id.landscape_lite_invite_send_button,
        sendText = R.id.landscape_lite_invite_send_text,
    ),
    TrackPage.PAGE_LANDSCAPE_INVITE_LIST,
) {

    companion object {
        /**
         * The team id goes in the arguments bundle, so it survives when the system re-creates the
         * fragment.
         */
        fun newInstance(teamId: String) = LandscapeInviteListFragment().apply {
            arguments = Bundle().apply { putString(BundleKey.KEY_TEAM_ID, teamId) }
        }
    }

    override val inviteAdapter = LandscapeInviteListAdapter()
    override val sendAdapter = LandscapeSendFriendAdapter()

    override fun setFriends(friends: List<FriendsListItem>) = inviteAdapter.setData(friends)

    /**
     * Landscape search results go through the adapter's setSearchData, which also takes the
     * keyword.
     */
    override fun setSearchResult(result: List<FriendsListItem>, keyword: String) =
        inviteAdapter.setSearchData(result, keyword)

    override fun selectedFriends() = inviteAdapter.getSelectedList()

    override fun linkAdapters(onChange: () -> Unit) {
        inviteAdapter.setOnSelectedChangeListener(object : OnSelectedListener {
            override fun onSelected(friend: FriendsListItem, isListEmpty: Boolean, isSearching: Boolean) {
                sendAdapter.addData(friend)
                onChange()
            }

            override fun onUnselected(friend: FriendsListItem, isListEmpty: Boolean, isSearching: Boolean) {
                sendAdapter.removeData(friend)
                onChange()
            }
        })
        // The send list only reports unselection. Removing a friend there clears that friend in
        // the friend list rather than adding anyone.
        sendAdapter.setSelectedListener(object : OnSelectedListener {
            override fun onUnselected(friend: FriendsListItem, isListEmpty: Boolean, isSearching: Boolean) {
                inviteAdapter.unselectFriend(friend)
                onChange()
            }
        })
    }
}
