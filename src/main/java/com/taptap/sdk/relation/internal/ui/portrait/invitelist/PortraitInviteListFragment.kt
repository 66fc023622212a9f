package com.taptap.sdk.relation.internal.ui.portrait.invitelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.databinding.FragmentPortraitInviteListBinding
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.const_.TrackPage
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.track.InvitePlaySendBtnClickEvent
import com.taptap.sdk.relation.internal.track.InvitePlaySendBtnSendFailEvent
import com.taptap.sdk.relation.internal.track.InvitePlaySendBtnSendSuccessEvent
import com.taptap.sdk.relation.internal.track.SearchInputClickEvent
import com.taptap.sdk.relation.internal.track.SearchInputEndEvent
import com.taptap.sdk.relation.internal.ui.matching
import com.taptap.sdk.relation.internal.ui.sendGameInvite
import com.taptap.sdk.relation.internal.ui.widgets.SearchActionCallback
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect

/**
 * "Invite friends to play" in the portrait messenger: the friends (searchable, with online and
 * in-game labels), up to nine picks shown as avatars above a message box, and send; back returns
 * to the friends list.
 */
internal class PortraitInviteListFragment : BaseMessengerFragment() {

    private val binding: FragmentPortraitInviteListBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(FragmentPortraitInviteListBinding::class.java)
    }

    override val trackPage: String = TrackPage.PAGE_PORTRAIT_INVITE_LIST

    private val inviteAdapter = PortraitInviteListAdapter()
    private val sendAdapter = PortraitSendFriendAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.portraitInviteListBack.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.portraitInviteListRv.layoutManager = LinearLayoutManager(context)
        binding.portraitInviteListRv.adapter = inviteAdapter
        binding.portraitInviteSendRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.portraitInviteSendRv.adapter = sendAdapter

        inviteAdapter.setOnSelectedChangeListener(object : OnSelectedListener {
            override fun onSelected(friend: FriendsListItem, isFirstSelected: Boolean, isSearching: Boolean) {
                sendAdapter.addData(friend)
                updateSendBar()
            }

            override fun onUnselected(friend: FriendsListItem, isLastRemoved: Boolean, isSearching: Boolean) {
                sendAdapter.removeData(friend)
                updateSendBar()
            }
        })
        sendAdapter.setSelectedListener(object : OnSelectedListener {
            override fun onUnselected(friend: FriendsListItem, isLastRemoved: Boolean, isSearching: Boolean) {
                inviteAdapter.unselectFriend(friend)
                updateSendBar()
            }
        })
        binding.portraitInviteListSearch.setActionCallback(object : SearchActionCallback {
            override fun onStartSearching() {
                SearchInputClickEvent.Builder().action("click").page(trackPage).objectType("search_input").build().submit()
            }

            override fun onKeywordChange(keyword: String) {
                showFriends(keyword)
            }

            override fun onCancelSearch(edit: EditText) {
                SearchInputEndEvent.Builder().action("searchEnd").page(trackPage).objectType("search_input").build().submit()
            }
        })
        binding.portraitInviteSendButton.setDebounceClickListener { send() }
        showFriends("")
    }

    private fun showFriends(keyword: String) {
        val friends = MessengerDataStore.friendsList
        val shown = if (keyword.isEmpty()) friends else friends.matching(keyword)
        if (keyword.isEmpty()) inviteAdapter.setData(shown) else inviteAdapter.setSearchResult(shown, keyword)
        if (shown.isEmpty()) {
            binding.portraitInviteListEmptyTips.setTipsType(if (keyword.isEmpty()) 1 else 2)
            binding.portraitInviteListEmptyTips.show()
        } else {
            binding.portraitInviteListEmptyTips.hide()
        }
    }

    private fun updateSendBar() {
        val count = inviteAdapter.selectedList.size
        if (count > 0) binding.portraitInviteSendContainer.visible() else binding.portraitInviteSendContainer.gone()
        binding.portraitInviteSendText.text = if (count > 0) "发送($count)" else "发送"
    }

    private fun send() {
        val friends = inviteAdapter.selectedList.toList()
        if (friends.isEmpty()) return
        val text = binding.portraitInviteSendEdit.text.toString().ifBlank { getString(R.string.invite_message_default_text) }
        InvitePlaySendBtnClickEvent.Builder().action("click").page(trackPage).objectType("invite_play_send_btn")
            .putExtras("friend_count", friends.size.toString()).build().submit()
        binding.portraitInviteSendButton.isEnabled = false
        activityViewModel.sendGameInvite(friends, text) { failed ->
            if (failed == 0) {
                InvitePlaySendBtnSendSuccessEvent.Builder().action("sendSuccess").page(trackPage)
                    .objectType("invite_play_send_btn").build().submit()
                showToast("邀请成功")
                if (isAdded) parentFragmentManager.popBackStack()
            } else {
                InvitePlaySendBtnSendFailEvent.Builder().action("sendFail").page(trackPage)
                    .objectType("invite_play_send_btn").putArgs("failed_count", failed.toString()).build().submit()
                if (view != null) binding.portraitInviteSendButton.isEnabled = true
            }
        }
    }

    companion object {
        fun newInstance() = PortraitInviteListFragment()
    }
}
