/*
 * The child views are looked up lazily, after init has inflated the layout into this frame.
 * Selection is held in two places: adapter.selectedId drives the row mark and selectedFriend holds
 * the item. select sets both, then tells the listener. updateFriendsList keeps a selection that is
 * still present; otherwise it selects the pending friend or the first one. A search replaces only
 * the adapter's list, with matches from MessengerDataStore.friendsList, and leaves the selection
 * alone. The listener, the action callback and onInviteListClick are nullable, so taps made before
 * the host sets them do nothing.
 */
package com.taptap.sdk.relation.internal.ui.landscape.friendslist

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.toggle.SwitchButton
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.FriendsListActionCallback
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.const_.TrackPage
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsKt
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.track.SearchInputClickEvent
import com.taptap.sdk.relation.internal.track.SearchInputEndEvent
import com.taptap.sdk.relation.internal.ui.matching
import com.taptap.sdk.relation.internal.ui.widgets.EmptyTipsView
import com.taptap.sdk.relation.internal.ui.widgets.SearchActionCallback
import com.taptap.sdk.relation.internal.ui.widgets.SearchWidget

/**
 * The left pane of the landscape messenger: close, the invite entry, the search, the way to the
 * friend requests (with the new followers' count), the banner switch and the friends, one of
 * them selected. Selecting a friend (by tap, or the first one when none is) tells the
 * [FriendsItemSelectedListener]; a friend whose id was given to [selectWhenShown] is selected
 * when it shows up.
 */
internal class LandscapeFriendsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These are lazy because findViewById only finds the children once init has inflated the
     * layout; the first reads happen after that inflate.
     */
    private val searchWidget by lazy { findViewById<SearchWidget>(R.id.landscape_friends_list_search) }
    private val listView by lazy { findViewById<RecyclerView>(R.id.landscape_friends_list_rv) }
    private val emptyTips by lazy { findViewById<EmptyTipsView>(R.id.landscape_friends_list_empty_tips) }
    private val applyCount by lazy { findViewById<TextView>(R.id.landscape_friends_list_apply_count) }
    private val notificationSwitch by lazy { findViewById<SwitchButton>(R.id.landscape_friends_list_notification_switch) }

    private val adapter = LandscapeFriendsListAdapter()
    private var selectedListener: FriendsItemSelectedListener? = null
    private var actionCallback: FriendsListActionCallback? = null
    /**
     * The id to select once it appears in a list; it is cleared when that friend is selected by
     * any route.
     */
    private var pendingSelectId = ""

    /** Told when the invite entry is tapped. */
    var onInviteListClick: (() -> Unit)? = null

    /** The friend whose chat is open; null: none. */
    var selectedFriend: FriendsListItem? = null
        private set

    init {
        View.inflate(context, R.layout.view_landscape_friends_list, this)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        // Taps go through select, so they pass the same checks as automatic selection.
        adapter.setOnFriendSelectedListener(object : FriendsItemSelectedListener {
            override fun onFriendsSelected(data: FriendsListItem) = select(data)
        })
        // Finishes the host only when the context is an Activity.
        findViewById<View>(R.id.landscape_friends_list_close).setOnClickListener { (context as? Activity)?.finish() }
        findViewById<View>(R.id.landscape_friends_list_invite).setOnClickListener { onInviteListClick?.invoke() }
        findViewById<View>(R.id.landscape_friends_list_apply_entry).setOnClickListener { actionCallback?.onApplyListClick() }
        // The switch is set before its listener is attached, so the initial value is not reported
        // to actionCallback.
        notificationSwitch.isChecked = TapRelationInternal.isNotificationEnable()
        notificationSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                actionCallback?.onNotificationCheckChanged(isChecked)
            }
        })
        searchWidget.setEnableCancel(true)
        searchWidget.setActionCallback(object : SearchActionCallback {
            override fun onStartSearching() {
                SearchInputClickEvent.Builder().action("click").page(TrackPage.PAGE_LANDSCAPE_MESSENGER)
                    .objectType("search_input").build().submit()
            }

            // Every keyword change filters the list again.
            override fun onKeywordChange(keyword: String) = showSearchResult(keyword)

            override fun onCancelSearch(edit: EditText) {
                SearchInputEndEvent.Builder().action("searchEnd").page(TrackPage.PAGE_LANDSCAPE_MESSENGER)
                    .objectType("search_input").build().submit()
            }
        })
    }

    fun setFriendsItemSelectedListener(listener: FriendsItemSelectedListener) {
        selectedListener = listener
    }

    fun setActionCallback(callback: FriendsListActionCallback) {
        actionCallback = callback
    }

    /** Selects the friend [sdkUserId] once the list holds them. */
    fun selectWhenShown(sdkUserId: String) {
        pendingSelectId = sdkUserId
    }

    fun isSearching(): Boolean = searchWidget.isSearching()

    fun updateFriendsList(list: List<FriendsListItem>) {
        adapter.updateFriendsList(list)
        // If the selected id is still in the list, only selectedFriend is swapped for the new item
        // and the listener is not told. Otherwise the pending friend, or else the first friend, is
        // selected. An empty list selects nothing and keeps the old selection.
        val selected = list.firstOrNull { it.user.sdkUserId == adapter.selectedId }
        if (selected != null) {
            selectedFriend = selected
            return
        }
        val next = list.firstOrNull { it.user.sdkUserId == pendingSelectId } ?: list.firstOrNull()
        if (next != null) select(next)
    }

    fun resetSelect() {
        // Clears both records without telling the listener; the next updateFriendsList then picks
        // the pending friend or the first one.
        selectedFriend = null
        adapter.select("")
    }

    /** A friend's chat got a message: it moved to the top, which is brought into view. */
    fun onRealtimeMessageReceived(threadId: String) {
        // Scrolls only when not searching and the top row belongs to threadId.
        if (!isSearching() && adapter.friends.firstOrNull()?.user?.sdkUserId == threadId) listView.scrollToPosition(0)
    }

    fun onRealtimeMuteMessageReceived(message: RealtimeMuteMessage) {
        // While searching, the filtered list is left alone; otherwise the full list is reloaded,
        // but only when the sender is in the shown list.
        if (!isSearching() && adapter.friends.any { it.user.sdkUserId == message.senderId }) {
            adapter.updateFriendsList(MessengerDataStore.friendsList)
        }
    }

    /** The number of new followers, shown on the way to the friend requests. */
    fun updateFollowCount(count: Long) {
        // Zero or a negative count hides the badge.
        if (count > 0) {
            applyCount.text = FriendsKt.formatUnreadCount(count)
            applyCount.visible()
        } else {
            applyCount.gone()
        }
    }

    private fun select(friend: FriendsListItem) {
        // The pending id is cleared even when this friend is already selected.
        if (friend.user.sdkUserId == pendingSelectId) pendingSelectId = ""
        // Selecting the friend who is already selected stops here, so the listener is not told
        // twice, for example on a tap on the open chat's row.
        if (friend.user.sdkUserId == adapter.selectedId) return
        selectedFriend = friend
        adapter.select(friend.user.sdkUserId)
        selectedListener?.onFriendsSelected(friend)
    }

    private fun showSearchResult(keyword: String) {
        val friends = MessengerDataStore.friendsList
        // An empty keyword restores the full list from the data store.
        val shown = if (keyword.isEmpty()) friends else friends.matching(keyword)
        adapter.updateFriendsList(shown)
        // The empty tips show only when a keyword is typed and nothing matches.
        if (keyword.isNotEmpty() && shown.isEmpty()) {
            emptyTips.setTipsType(2)
            emptyTips.show()
        } else {
            emptyTips.hide()
        }
    }
}
