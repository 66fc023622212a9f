package com.taptap.sdk.relation.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.track.InvitePlaySendBtnClickEvent
import com.taptap.sdk.relation.internal.track.InvitePlaySendBtnSendFailEvent
import com.taptap.sdk.relation.internal.track.InvitePlaySendBtnSendSuccessEvent
import com.taptap.sdk.relation.internal.track.SearchInputClickEvent
import com.taptap.sdk.relation.internal.track.SearchInputEndEvent
import com.taptap.sdk.relation.internal.ui.widgets.EmptyTipsView
import com.taptap.sdk.relation.internal.ui.widgets.SearchActionCallback
import com.taptap.sdk.relation.internal.ui.widgets.SearchWidget

/** The views of one orientation's invite screen, taken from its binding. */
internal class InviteListViews(
    val root: View,
    val close: View,
    val search: SearchWidget,
    val list: RecyclerView,
    val emptyTips: EmptyTipsView,
    val sendContainer: View,
    val sendList: RecyclerView,
    val sendEdit: EditText,
    val sendButton: View,
    val sendText: TextView,
)

/**
 * "Invite friends to play" in the messenger: the friends (searchable, with online and in-game
 * labels), up to nine picks shown as avatars above a message box, and send. Each orientation gives
 * its [views], the calls into its own two adapters and what closing (and sending) does.
 */
internal abstract class InviteListFragment : BaseMessengerFragment() {

    /** The views of the current binding. */
    protected abstract fun views(): InviteListViews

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

    /** The close (or back) button was clicked. */
    protected abstract fun close()

    /** The invitations were all sent. */
    protected open fun onSent() = close()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        views().root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = views()
        views.close.setOnClickListener { close() }
        views.list.layoutManager = LinearLayoutManager(context)
        views.list.adapter = inviteAdapter
        views.sendList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        views.sendList.adapter = sendAdapter

        linkAdapters(::updateSendBar)
        views.search.setActionCallback(object : SearchActionCallback {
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
        views.sendButton.setDebounceClickListener { send() }
        showFriends("")
    }

    private fun showFriends(keyword: String) {
        val friends = MessengerDataStore.friendsList
        val shown = if (keyword.isEmpty()) friends else friends.matching(keyword)
        if (keyword.isEmpty()) setFriends(shown) else setSearchResult(shown, keyword)
        val emptyTips = views().emptyTips
        if (shown.isEmpty()) {
            emptyTips.setTipsType(if (keyword.isEmpty()) 1 else 2)
            emptyTips.show()
        } else {
            emptyTips.hide()
        }
    }

    private fun updateSendBar() {
        val views = views()
        val count = selectedFriends().size
        if (count > 0) views.sendContainer.visible() else views.sendContainer.gone()
        views.sendText.text = if (count > 0) "发送($count)" else "发送"
    }

    private fun send() {
        val friends = selectedFriends().toList()
        if (friends.isEmpty()) return
        val text = views().sendEdit.text.toString().ifBlank { getString(R.string.invite_message_default_text) }
        InvitePlaySendBtnClickEvent.Builder().action("click").page(trackPage).objectType("invite_play_send_btn")
            .putExtras("friend_count", friends.size.toString()).build().submit()
        views().sendButton.isEnabled = false
        activityViewModel.sendGameInvite(friends, text) { failed ->
            if (failed == 0) {
                InvitePlaySendBtnSendSuccessEvent.Builder().action("sendSuccess").page(trackPage)
                    .objectType("invite_play_send_btn").build().submit()
                showToast("邀请成功")
                onSent()
            } else {
                InvitePlaySendBtnSendFailEvent.Builder().action("sendFail").page(trackPage)
                    .objectType("invite_play_send_btn").putArgs("failed_count", failed.toString()).build().submit()
                if (view != null) views().sendButton.isEnabled = true
            }
        }
    }
}
