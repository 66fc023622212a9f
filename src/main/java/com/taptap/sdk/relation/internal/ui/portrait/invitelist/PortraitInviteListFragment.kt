/*
 * Supplies the portrait layout's views and adapters to the shared invite-list logic in
 * InviteListFragment, through the same hooks as the landscape page. Friends fill inviteAdapter
 * either as the full list or as a search result. Selecting a friend adds it to sendAdapter, and
 * removing one from sendAdapter unselects it in the list; each path then calls onChange. Both
 * closing and a finished send pop this page off the back stack, back to the page
 * PortraitMessengerActivity's openPage placed under it.
 */
package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import androidx.fragment.app.Fragment
import com.taptap.sdk.relation.databinding.FragmentPortraitInviteListBinding
import com.taptap.sdk.relation.internal.const_.TrackPage
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.ui.InviteListFragment
import com.taptap.sdk.relation.internal.ui.InviteListViews
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect

/**
 * "Invite friends to play" in the portrait messenger; back returns to the friends list.
 */
internal class PortraitInviteListFragment : InviteListFragment() {

    private val binding: FragmentPortraitInviteListBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(FragmentPortraitInviteListBinding::class.java)
    }

    override val trackPage: String = TrackPage.PAGE_PORTRAIT_INVITE_LIST

    override val inviteAdapter = PortraitInviteListAdapter()
    override val sendAdapter = PortraitSendFriendAdapter()

    override fun views() = InviteListViews(
        root = binding.root,
        close = binding.portraitInviteListBack,
        search = binding.portraitInviteListSearch,
        list = binding.portraitInviteListRv,
        emptyTips = binding.portraitInviteListEmptyTips,
        sendContainer = binding.portraitInviteSendContainer,
        sendList = binding.portraitInviteSendRv,
        sendEdit = binding.portraitInviteSendEdit,
        sendButton = binding.portraitInviteSendButton,
        sendText = binding.portraitInviteSendText,
    )

    override fun setFriends(friends: List<FriendsListItem>) = inviteAdapter.setData(friends)

    override fun setSearchResult(result: List<FriendsListItem>, keyword: String) =
        inviteAdapter.setSearchResult(result, keyword)

    /**
     * The friends to invite are read from the list adapter, not from the send strip.
     */
    override fun selectedFriends() = inviteAdapter.selectedList

    override fun linkAdapters(onChange: () -> Unit) {
        inviteAdapter.setOnSelectedChangeListener(object : OnSelectedListener {
            override fun onSelected(friend: FriendsListItem, isFirstSelected: Boolean, isSearching: Boolean) {
                sendAdapter.addData(friend)
                onChange()
            }

            override fun onUnselected(friend: FriendsListItem, isLastRemoved: Boolean, isSearching: Boolean) {
                sendAdapter.removeData(friend)
                onChange()
            }
        })
        // Only onUnselected is handled for the send strip; a removal there clears the friend's
        // mark in the list.
        sendAdapter.setSelectedListener(object : OnSelectedListener {
            override fun onUnselected(friend: FriendsListItem, isLastRemoved: Boolean, isSearching: Boolean) {
                inviteAdapter.unselectFriend(friend)
                onChange()
            }
        })
    }

    override fun close() {
        // Pops the entry openPage added, which shows the friends list again; the activity stays
        // open.
        parentFragmentManager.popBackStack()
    }

    override fun onSent() {
        // A send can finish after the fragment has left its manager, and parentFragmentManager
        // throws when the fragment is not attached, hence the isAdded check.
        if (isAdded) parentFragmentManager.popBackStack()
    }

    companion object {
        fun newInstance() = PortraitInviteListFragment()
    }
}
