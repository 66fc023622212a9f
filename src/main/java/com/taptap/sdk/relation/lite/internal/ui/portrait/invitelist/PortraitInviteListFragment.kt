package com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taptap.sdk.androidx.recyclerview.widget.LinearLayoutManager
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.const_.BundleKey
import com.taptap.sdk.relation.lite.internal.const_.TrackPage
import com.taptap.sdk.relation.lite.internal.datastore.RelationLiteDataStore
import com.taptap.sdk.relation.lite.internal.model.FriendsList
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.track.InvitePlaySendBtnClickEvent
import com.taptap.sdk.relation.lite.internal.track.InvitePlaySendBtnSendFailEvent
import com.taptap.sdk.relation.lite.internal.track.InvitePlaySendBtnSendSuccessEvent
import com.taptap.sdk.relation.lite.internal.track.SearchInputClickEvent
import com.taptap.sdk.relation.lite.internal.track.SearchInputEndEvent
import com.taptap.sdk.relation.lite.internal.ui.matching
import com.taptap.sdk.relation.lite.internal.ui.sendGameInvite
import com.taptap.sdk.relation.lite.internal.ui.widgets.EmptyTipsView
import com.taptap.sdk.relation.lite.internal.ui.widgets.RefreshLoadRecyclerView
import com.taptap.sdk.relation.lite.internal.ui.widgets.SearchActionCallback
import com.taptap.sdk.relation.lite.internal.ui.widgets.SearchWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The portrait "invite friends to play" page: the friends list (paged, searchable, with online and
 * in-game labels), up to nine picks shown as avatars above a message box, and send.
 */
internal class PortraitInviteListFragment : Fragment() {

    companion object {
        fun newInstance(teamId: String) = PortraitInviteListFragment().apply {
            arguments = Bundle().apply { putString(BundleKey.KEY_TEAM_ID, teamId) }
        }
    }

    private var scope: CoroutineScope? = null
    private val inviteAdapter = PortraitInviteListAdapter()
    private val sendAdapter = PortraitSendFriendAdapter()
    private var nextPage = ""
    private var keyword = ""

    private lateinit var listView: RefreshLoadRecyclerView
    private lateinit var emptyTips: EmptyTipsView
    private lateinit var sendContainer: View
    private lateinit var sendEdit: EditText
    private lateinit var sendButton: View
    private lateinit var sendText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.relation_lite_fragment_portrait_invite, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.portrait_friends_list_close_icon).setOnClickListener { activity?.finish() }
        listView = view.findViewById(R.id.portrait_invite_list_rv)
        sendContainer = view.findViewById(R.id.portrait_invite_send_container)
        sendEdit = view.findViewById(R.id.portrait_invite_send_edit)
        sendButton = view.findViewById(R.id.portrait_invite_send_button)
        sendText = view.findViewById(R.id.portrait_invite_send_text)
        emptyTips = EmptyTipsView(view.context).also {
            view.findViewById<ViewGroup>(R.id.portrait_invite_list_empty_container).addView(it)
        }

        listView.layoutManager = LinearLayoutManager(view.context)
        listView.adapter = inviteAdapter
        listView.setActionEnable(isLoadMoreEnable = true)
        listView.onLoadMore = {
            if (nextPage.isEmpty()) listView.finishLoadMore(false) else RelationLiteDataStore.fetchFriendsList(nextPage)
        }
        view.findViewById<RecyclerView>(R.id.portrait_invite_send_rv).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayout.HORIZONTAL, false)
            adapter = sendAdapter
        }

        view.findViewById<SearchWidget>(R.id.portrait_invite_search_widget).setActionCallback(object : SearchActionCallback {
            override fun onStartSearching() {
                SearchInputClickEvent.Builder().action("click").page(TrackPage.PAGE_PORTRAIT_INVITE_LIST)
                    .objectType("search_input").build().submit()
            }

            override fun onKeywordChange(keyword: String) {
                this@PortraitInviteListFragment.keyword = keyword
                showFriends()
            }

            override fun onCancelSearch(edit: EditText) {
                SearchInputEndEvent.Builder().action("searchEnd").page(TrackPage.PAGE_PORTRAIT_INVITE_LIST)
                    .objectType("search_input").build().submit()
            }
        })
        inviteAdapter.setOnSelectedChangeListener(object : OnSelectedListener {
            override fun onSelected(friend: FriendsListItem, selectedListEmpty: Boolean, isSearchResult: Boolean) {
                sendAdapter.addData(friend)
                updateSendBar()
            }

            override fun onUnselected(friend: FriendsListItem, selectedListEmpty: Boolean, isSearchResult: Boolean) {
                sendAdapter.removeData(friend)
                updateSendBar()
            }
        })
        sendAdapter.setSelectedListener(object : OnSelectedListener {
            override fun onUnselected(friend: FriendsListItem, selectedListEmpty: Boolean, isSearchResult: Boolean) {
                inviteAdapter.unselectFriend(friend)
                updateSendBar()
            }
        })
        sendButton.setDebounceClickListener { send() }

        // The pages are emitted without replay, so the collectors start (at once, on this thread)
        // before the first page is asked for.
        scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).apply {
            launch { RelationLiteDataStore.initFriendsList.collect(::onPage) }
            launch { RelationLiteDataStore.appendFriendsList.collect(::onPage) }
        }
        RelationLiteDataStore.fetchFriendsList(refresh = true)
    }

    override fun onDestroyView() {
        scope?.cancel()
        scope = null
        super.onDestroyView()
    }

    private fun onPage(page: FriendsList) {
        nextPage = page.nextPage
        showFriends()
        listView.finishLoadMore(nextPage.isNotEmpty())
    }

    /** The whole list, or while searching the friends that match the keyword. */
    private fun showFriends() {
        val friends = RelationLiteDataStore.friendsList.toList()
        if (keyword.isEmpty()) {
            inviteAdapter.setData(friends)
            showEmptyTips(friends.isEmpty(), 1)
        } else {
            val result = friends.matching(keyword)
            inviteAdapter.setSearchResult(result, keyword)
            showEmptyTips(result.isEmpty(), 2)
        }
    }

    private fun showEmptyTips(empty: Boolean, tipsType: Int) {
        val container = emptyTips.parent as View
        if (empty) {
            emptyTips.setTipsType(tipsType)
            visible(container)
            emptyTips.show()
        } else {
            emptyTips.hide()
            gone(container)
        }
    }

    private fun updateSendBar() {
        val count = inviteAdapter.getSelectedList().size
        if (count > 0) sendContainer.visible() else sendContainer.gone()
        sendText.text = if (count > 0) "发送($count)" else "发送"
    }

    private fun send() {
        val friends = inviteAdapter.getSelectedList().toList()
        if (friends.isEmpty()) return
        val message = sendEdit.text.toString().ifBlank { getString(R.string.invite_message_default_text) }
        val teamId = arguments?.getString(BundleKey.KEY_TEAM_ID, "") ?: ""
        InvitePlaySendBtnClickEvent.Builder().action("click").page(TrackPage.PAGE_PORTRAIT_INVITE_LIST)
            .objectType("invite_play_send_btn").putExtras("friend_count", friends.size.toString()).build().submit()
        sendButton.isEnabled = false
        sendGameInvite(friends, message, teamId) { failures ->
            if (failures.isEmpty()) {
                InvitePlaySendBtnSendSuccessEvent.Builder().action("sendSuccess").page(TrackPage.PAGE_PORTRAIT_INVITE_LIST)
                    .objectType("invite_play_send_btn").build().submit()
                showToast("邀请成功")
            } else {
                InvitePlaySendBtnSendFailEvent.Builder().action("sendFail").page(TrackPage.PAGE_PORTRAIT_INVITE_LIST)
                    .objectType("invite_play_send_btn").putArgs("failed_reason", failures.first()).build().submit()
                showToast(failures.first())
            }
            activity?.finish()
        }
    }
}
