/*
 * The shared body of the invite screen, with the layout and adapters supplied per orientation.
 * onViewCreated binds the views, wires load-more and search, and starts two collectors on
 * RelationLiteDataStore's page flows before asking for the first page. Every page, and every
 * keyword change, redraws the list from the store's accumulated friendsList, filtered by keyword.
 * Picks flow between the two adapters through linkAdapters, which refreshes the send bar. send
 * reads the picks, fans the invite out through sendGameInvite, reports the result and finishes the
 * activity.
 */
package com.taptap.sdk.relation.lite.internal.ui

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
import com.taptap.sdk.relation.lite.internal.datastore.RelationLiteDataStore
import com.taptap.sdk.relation.lite.internal.model.FriendsList
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.track.InvitePlaySendBtnClickEvent
import com.taptap.sdk.relation.lite.internal.track.InvitePlaySendBtnSendFailEvent
import com.taptap.sdk.relation.lite.internal.track.InvitePlaySendBtnSendSuccessEvent
import com.taptap.sdk.relation.lite.internal.track.SearchInputClickEvent
import com.taptap.sdk.relation.lite.internal.track.SearchInputEndEvent
import com.taptap.sdk.relation.lite.internal.ui.widgets.EmptyTipsView
import com.taptap.sdk.relation.lite.internal.ui.widgets.RefreshLoadRecyclerView
import com.taptap.sdk.relation.lite.internal.ui.widgets.SearchActionCallback
import com.taptap.sdk.relation.lite.internal.ui.widgets.SearchWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The layout of one orientation's invite screen and the ids of the views it looks up. */
internal class InviteListViews(
    val layout: Int,
    val close: Int,
    val list: Int,
    val emptyContainer: Int,
    val search: Int,
    val sendContainer: Int,
    val sendList: Int,
    val sendEdit: Int,
    val sendButton: Int,
    val sendText: Int,
)

/**
 * The "invite friends to play" screen: the friends list (paged, searchable, with online and in-game
 * labels), up to nine picks shown as avatars above a message box, and send. Each orientation gives
 * its [views], its tracking [page] and the calls into its own two adapters.
 */
internal abstract class InviteListFragment(
    private val views: InviteListViews,
    private val page: String,
) : Fragment() {

    /**
     * Lives from onViewCreated to onDestroyView; cancelling it stops the collectors, so no page
     * reaches views that are gone.
     */
    private var scope: CoroutineScope? = null
    /**
     * The token from the last page received. An empty token means there are no more pages, so
     * load-more stops without a request.
     */
    private var nextPage = ""
    /**
     * Empty means not searching; any other value filters the list.
     */
    private var keyword = ""

    private lateinit var listView: RefreshLoadRecyclerView
    private lateinit var emptyTips: EmptyTipsView
    private lateinit var sendContainer: View
    private lateinit var sendEdit: EditText
    private lateinit var sendButton: View
    private lateinit var sendText: TextView

    protected abstract val inviteAdapter: RecyclerView.Adapter<*>
    protected abstract val sendAdapter: RecyclerView.Adapter<*>

    /** Shows [friends] as the whole list. */
    protected abstract fun setFriends(friends: List<FriendsListItem>)

    /** Shows [result], the friends matching [keyword]. */
    protected abstract fun setSearchResult(result: List<FriendsListItem>, keyword: String)

    protected abstract fun selectedFriends(): List<FriendsListItem>

    /**
     * Links the two adapters: a pick in the list adds the friend to the send bar, an unpick removes
     * it, a removal from the send bar unpicks it in the list; [onChange] runs after each.
     */
    protected abstract fun linkAdapters(onChange: () -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(views.layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(views.close).setOnClickListener { activity?.finish() }
        listView = view.findViewById(views.list)
        sendContainer = view.findViewById(views.sendContainer)
        sendEdit = view.findViewById(views.sendEdit)
        sendButton = view.findViewById(views.sendButton)
        sendText = view.findViewById(views.sendText)
        emptyTips = EmptyTipsView(view.context).also {
            view.findViewById<ViewGroup>(views.emptyContainer).addView(it)
        }

        listView.layoutManager = LinearLayoutManager(view.context)
        listView.adapter = inviteAdapter
        listView.setActionEnable(isLoadMoreEnable = true)
        // Without a token the loader is closed at once. Otherwise the store fetches, and the reply
        // reaches onPage through appendFriendsList.
        listView.onLoadMore = {
            if (nextPage.isEmpty()) listView.finishLoadMore(false) else RelationLiteDataStore.fetchFriendsList(nextPage)
        }
        view.findViewById<RecyclerView>(views.sendList).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayout.HORIZONTAL, false)
            adapter = sendAdapter
        }

        view.findViewById<SearchWidget>(views.search).setActionCallback(object : SearchActionCallback {
            override fun onStartSearching() {
                SearchInputClickEvent.Builder().action("click").page(page)
                    .objectType("search_input").build().submit()
            }

            override fun onKeywordChange(keyword: String) {
                this@InviteListFragment.keyword = keyword
                showFriends()
            }

            override fun onCancelSearch(edit: EditText) {
                SearchInputEndEvent.Builder().action("searchEnd").page(page)
                    .objectType("search_input").build().submit()
            }
        })
        // Each pick or unpick in either adapter refreshes the send bar's visibility and count.
        linkAdapters(::updateSendBar)
        // A debounced click, so a quick double tap does not send the invite twice.
        sendButton.setDebounceClickListener { send() }

        // The pages are emitted without replay, so the collectors start (at once, on this thread)
        // before the first page is asked for.
        scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).apply {
            launch { RelationLiteDataStore.initFriendsList.collect(::onPage) }
            launch { RelationLiteDataStore.appendFriendsList.collect(::onPage) }
        }
        // Asks for the first page; the reply reaches onPage through one of the collectors started
        // above.
        RelationLiteDataStore.fetchFriendsList(refresh = true)
    }

    override fun onDestroyView() {
        scope?.cancel()
        scope = null
        super.onDestroyView()
    }

    /**
     * Both flows end here. The list is redrawn from the store's whole friendsList, so the page
     * itself contributes only its token, and finishLoadMore gets whether more pages remain.
     */
    private fun onPage(page: FriendsList) {
        nextPage = page.nextPage
        showFriends()
        listView.finishLoadMore(nextPage.isNotEmpty())
    }

    /** The whole list, or while searching the friends that match the keyword. */
    private fun showFriends() {
        // A copy, so the filter and the adapters work on a list that later appends to the store
        // cannot change.
        val friends = RelationLiteDataStore.friendsList.toList()
        if (keyword.isEmpty()) {
            setFriends(friends)
            showEmptyTips(friends.isEmpty(), 1)
        } else {
            // Search covers only the pages loaded so far. For example, keyword "an" matches alias
            // "Dan" or name "ANNA", but not a friend on a page not yet fetched.
            val result = friends.matching(keyword)
            setSearchResult(result, keyword)
            showEmptyTips(result.isEmpty(), 2)
        }
    }

    /**
     * Gets type 1 when the whole list is empty and type 2 when a search finds nothing. The view's
     * parent container is shown or hidden along with it.
     */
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
        // With 3 picks the bar shows and the label carries (3); with none the bar is hidden and
        // the label is plain.
        val count = selectedFriends().size
        if (count > 0) sendContainer.visible() else sendContainer.gone()
        sendText.text = if (count > 0) "发送($count)" else "发送"
    }

    private fun send() {
        // A copy, so picks changed while the sends are running do not alter what is sent.
        val friends = selectedFriends().toList()
        if (friends.isEmpty()) return
        // A blank or empty message box falls back to the default invite text resource.
        val message = sendEdit.text.toString().ifBlank { getString(R.string.invite_message_default_text) }
        // The team comes from the fragment's arguments and is empty when none was passed.
        val teamId = arguments?.getString(BundleKey.KEY_TEAM_ID, "") ?: ""
        InvitePlaySendBtnClickEvent.Builder().action("click").page(page)
            .objectType("invite_play_send_btn").putExtras("friend_count", friends.size.toString()).build().submit()
        // Disabled for good, because the activity finishes once every reply has arrived.
        sendButton.isEnabled = false
        // Runs on the main thread after the last reply. Only the first failure's text is tracked
        // and shown, and the screen closes whether the sends succeeded or failed.
        sendGameInvite(friends, message, teamId) { failures ->
            if (failures.isEmpty()) {
                InvitePlaySendBtnSendSuccessEvent.Builder().action("sendSuccess").page(page)
                    .objectType("invite_play_send_btn").build().submit()
                showToast("邀请成功")
            } else {
                InvitePlaySendBtnSendFailEvent.Builder().action("sendFail").page(page)
                    .objectType("invite_play_send_btn").putArgs("failed_reason", failures.first()).build().submit()
                showToast(failures.first())
            }
            activity?.finish()
        }
    }
}
