/*
 * Supplies the landscape layout's views, adapters and actions to the shared invite-list logic in
 * InviteListFragment, which works through the hooks overridden here. Friends go into inviteAdapter
 * either as the full list or as a keyword search result. Each selection there adds the friend to
 * sendAdapter's strip of chosen friends, and removing a friend from that strip unselects it in the
 * list. Every such change then calls the onChange it was given. Closing finishes the whole hosting
 * activity.
 */
package com.taptap.sdk.relation.internal.ui.landscape.invitelist

import androidx.fragment.app.Fragment
import com.taptap.sdk.relation.databinding.FragmentLandscapeInviteListBinding
import com.taptap.sdk.relation.internal.const_.TrackPage
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.ui.InviteListFragment
import com.taptap.sdk.relation.internal.ui.InviteListViews
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect

/**
 * "Invite friends to play" in the landscape messenger (its own page); closing (or sending) finishes
 * the page.
 */
internal class LandscapeInviteListFragment : InviteListFragment() {

    private val binding: FragmentLandscapeInviteListBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(FragmentLandscapeInviteListBinding::class.java)
    }

    override val trackPage: String = TrackPage.PAGE_LANDSCAPE_INVITE_LIST

    /**
     * The two adapters share the chosen friends: the list marks who is selected and the send strip
     * shows them, and linkAdapters keeps the two in step.
     */
    override val inviteAdapter = LandscapeInviteListAdapter()
    override val sendAdapter = LandscapeSendFriendAdapter()

    override fun views() = InviteListViews(
        root = binding.root,
        close = binding.landscapeInviteListClose,
        search = binding.landscapeInviteListSearch,
        list = binding.landscapeInviteListRv,
        emptyTips = binding.landscapeInviteListEmptyTips,
        sendContainer = binding.landscapeInviteSendContainer,
        sendList = binding.landscapeInviteSendRv,
        sendEdit = binding.landscapeInviteSendEdit,
        sendButton = binding.landscapeInviteSendButton,
        sendText = binding.landscapeInviteSendText,
    )

    override fun setFriends(friends: List<FriendsListItem>) = inviteAdapter.setData(friends)

    override fun setSearchResult(result: List<FriendsListItem>, keyword: String) =
        inviteAdapter.setSearchData(result, keyword)

    override fun selectedFriends() = inviteAdapter.getSelectedList()

    /**
     * Wires both directions: a select or unselect in the list adds or removes the friend in the
     * send strip, and an unselect in the strip clears the mark in the list. Each path then calls
     * onChange.
     */
    override fun linkAdapters(onChange: () -> Unit) {
        inviteAdapter.setOnSelectedChangeListener(object : OnSelectedListener {
            override fun onSelected(friend: FriendsListItem, isSelectedEmpty: Boolean, isSearching: Boolean) {
                sendAdapter.addData(friend)
                onChange()
            }

            override fun onUnselected(friend: FriendsListItem, isSelectedEmpty: Boolean, isSearching: Boolean) {
                sendAdapter.removeData(friend)
                onChange()
            }
        })
        sendAdapter.setSelectedListener(object : OnSelectedListener {
            override fun onUnselected(friend: FriendsListItem, isSelectedEmpty: Boolean, isSearching: Boolean) {
                inviteAdapter.unselectFriend(friend)
                onChange()
            }
        })
    }

    /**
     * Ends the host activity, not only this fragment.
     */
    override fun close() {
        activity?.finish()
    }

    companion object {
        fun newInstance() = LandscapeInviteListFragment()
    }
}
