/*
 * Builds the messenger's first page and keeps it current from two sources. One is
 * MessengerDataStore.friendsListFlow, collected while the view lives. The other is a relation
 * callback for the new-follower count, registered in onViewCreated and removed in onDestroyView.
 * Every list, whether it comes from the flow or from a keyword change, passes through showFriends,
 * which applies the current keyword. Taps on the header or on a friend are emitted into the
 * activity's shared view model, where PortraitMessengerActivity opens the matching page; invites
 * go out directly through sendGameInvite.
 */
package com.taptap.sdk.relation.internal.ui.portrait.friendslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.relation.TapTapRelationCallback
import com.taptap.sdk.relation.databinding.FragmentPortraitFriendsListBinding
import com.taptap.sdk.relation.internal.FriendsListActionCallback
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.const_.TrackPage
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.track.SearchInputClickEvent
import com.taptap.sdk.relation.internal.track.SearchInputEndEvent
import com.taptap.sdk.relation.internal.ui.landscape.friendslist.FriendsItemSelectedListener
import com.taptap.sdk.relation.internal.ui.matching
import com.taptap.sdk.relation.internal.ui.portrait.PortraitMessengerActivity
import com.taptap.sdk.relation.internal.ui.sendGameInvite
import com.taptap.sdk.relation.internal.ui.widgets.SearchActionCallback
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import kotlinx.coroutines.launch

/**
 * The portrait messenger's first page: the friends and their chats, latest chat first, kept in
 * step with the data store (a realtime message moves its friend up). The search narrows the list
 * to the friends whose alias or name holds the keyword. A tap on a friend opens the chat, on the
 * header the friend requests; the invite button invites that friend to this game.
 */
internal class PortraitFriendsListFragment : BaseMessengerFragment() {

    private val binding: FragmentPortraitFriendsListBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(FragmentPortraitFriendsListBinding::class.java)
    }

    override val trackPage: String = TrackPage.PAGE_PORTRAIT_FRIEND_LIST

    private val friendsAdapter = PortraitFriendsListAdapter()
    private var keyword = ""

    /** The new followers' count, as the game hears it. */
    private val fansCountCallback = object : TapTapRelationCallback {
        override fun onMessengerCodeResult(code: Int) {}

        override fun onUnreadMessageCountChanged(code: Int, unreadMessageCount: Int) {}

        override fun onNewFansCountChanged(code: Int, newFansCount: Int) {
            friendsAdapter.updateFollowCount(newFansCount.toLong())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing leaves the whole messenger by finishing the activity.
        binding.portraitFriendsListCloseIcon.setOnClickListener { activity?.finish() }
        // Does nothing if the host is not PortraitMessengerActivity.
        binding.portraitFriendsListInvite.setOnClickListener {
            (activity as? PortraitMessengerActivity)?.openInviteList()
        }
        binding.portraitFriendsListRv.layoutManager = LinearLayoutManager(context)
        binding.portraitFriendsListRv.adapter = friendsAdapter

        friendsAdapter.setActionCallback(object : FriendsListActionCallback {
            override fun onApplyListClick() {
                // emit suspends, hence the coroutine; the activity collects applyListIntent and
                // opens the friend requests when the value is true.
                lifecycleScope.launch { activityViewModel.applyListIntent.emit(true) }
            }

            override fun onNotificationCheckChanged(checked: Boolean) {
                activityViewModel.setNotificationSetting(checked)
            }
        })
        friendsAdapter.setOnFriendSelectedListener(object : FriendsItemSelectedListener {
            override fun onFriendsSelected(data: FriendsListItem) {
                // The activity collects this value, sets it as the current chatting friend and
                // opens the chat.
                lifecycleScope.launch { activityViewModel.currentChattingFriend.emit(data) }
            }
        })
        friendsAdapter.setOnInviteClickListener(object : FriendsItemSelectedListener {
            override fun onFriendsSelected(data: FriendsListItem) {
                // Invites just this one friend with an empty message. The callback receives the
                // number of invites that failed; only zero shows the toast and marks the row
                // invited, and otherwise nothing is shown.
                activityViewModel.sendGameInvite(listOf(data), "") { failed ->
                    if (failed == 0) {
                        showToast("邀请成功")
                        friendsAdapter.onFriendInvited(data)
                    }
                }
            }
        })
        // The count is seeded with the current value before registering, so the header is correct
        // before any change arrives.
        friendsAdapter.updateFollowCount(TapRelationInternal.newFansCount.toLong())
        TapRelationInternal.registerRelationCallback(fansCountCallback)

        binding.portraitFriendsListSearch.setEnableCancel(true)
        binding.portraitFriendsListSearch.setActionCallback(object : SearchActionCallback {
            override fun onStartSearching() {
                SearchInputClickEvent.Builder().action("click").page(trackPage).objectType("search_input").build().submit()
            }

            override fun onKeywordChange(keyword: String) {
                // Stores the keyword and filters the data store's current list straight away,
                // without waiting for the next flow emission.
                this@PortraitFriendsListFragment.keyword = keyword
                showFriends(MessengerDataStore.friendsList)
            }

            override fun onCancelSearch(edit: EditText) {
                SearchInputEndEvent.Builder().action("searchEnd").page(trackPage).objectType("search_input").build().submit()
            }
        })

        // The coroutine is scoped to the view lifecycle, so collection is cancelled when the view
        // is destroyed and does not touch a gone binding.
        viewLifecycleOwner.lifecycleScope.launch {
            MessengerDataStore.friendsListFlow.collect { showFriends(it) }
        }
    }

    override fun onDestroyView() {
        // Removed before super, matching the registration in onViewCreated.
        TapRelationInternal.unregisterRelationCallback(fansCountCallback)
        super.onDestroyView()
    }

    /** The whole list, or while searching the friends that match; with an empty state when none. */
    private fun showFriends(list: List<FriendsListItem>) {
        // Examples: an empty keyword gives the whole list. A keyword with no match gives an empty
        // list and the search-type empty tips (2), while an empty list with no keyword gets the
        // friends type (1).
        val shown = if (keyword.isEmpty()) list else list.matching(keyword)
        friendsAdapter.updateFriendsList(shown)
        if (shown.isEmpty()) {
            binding.portraitFriendsListEmptyTips.setTipsType(if (keyword.isEmpty()) EMPTY_TYPE_FRIENDS else EMPTY_TYPE_SEARCH)
            binding.portraitFriendsListEmptyTips.show()
        } else {
            binding.portraitFriendsListEmptyTips.hide()
        }
    }

    companion object {
        /**
         * Tip types passed to setTipsType.
         */
        private const val EMPTY_TYPE_FRIENDS = 1
        private const val EMPTY_TYPE_SEARCH = 2

        fun newInstance() = PortraitFriendsListFragment()
    }
}
