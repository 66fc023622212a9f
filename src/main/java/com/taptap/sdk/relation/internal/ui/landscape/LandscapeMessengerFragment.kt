/*
 * onViewCreated wires up the friends list view and the chat view, builds one handler per event
 * type, then starts collectors in the view's lifecycle scope. The friends list flow is collected
 * last so that the first automatic selection reaches collectors that are already running. A
 * selection writes TapRelationInternal.currentChattingFriend, and the unfollow, mute, refresh and
 * quick-message actions all read the user id from it. prevPage is the cursor passed with
 * messageRequestCallback on every pull-to-refresh. The fans-count callback is registered in
 * onViewCreated and unregistered in onDestroyView, so it only lives while the view does.
 */
package com.taptap.sdk.relation.internal.ui.landscape

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.relation.TapTapRelationCallback
import com.taptap.sdk.relation.databinding.FragmentLandscapeMessengerBinding
import com.taptap.sdk.relation.internal.ChatActionCallback
import com.taptap.sdk.relation.internal.FriendsListActionCallback
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.const_.TrackPage
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.QuickMessage
import com.taptap.sdk.relation.internal.ui.landscape.friendslist.FriendsItemSelectedListener
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The landscape messenger page: the friends on the left, the selected friend's chat on the right
 * (the empty state in its place while there are no friends). What the shared view model and the
 * data store emit is handed to the handlers of this folder while the view exists. Friend requests
 * and the invite list open as pages of their own (LandscapeMessengerActivity).
 */
internal class LandscapeMessengerFragment : BaseMessengerFragment(), ChatActionCallback {

    /**
     * The delegate's value is loosely typed; binding casts it to FragmentLandscapeMessengerBinding
     * on every read.
     */
    private val viewBinding by LifecycleAwareViewBinding(BindingInflater(this))

    val binding: FragmentLandscapeMessengerBinding
        get() = viewBinding as FragmentLandscapeMessengerBinding

    /** The cursor of the open chat's older messages (empty: none). */
    var prevPage: String = ""

    /**
     * A single instance per fragment, passed to every older-message request started by the refresh
     * layout.
     */
    val messageRequestCallback = MessageRequestCallback(this)

    override val trackPage: String = TrackPage.PAGE_LANDSCAPE_MESSENGER

    /** The new followers' count, as the game hears it. */
    private val fansCountCallback = object : TapTapRelationCallback {
        // Only the fans count matters on this page, so the other two callbacks do nothing.
        override fun onMessengerCodeResult(code: Int) {}

        override fun onUnreadMessageCountChanged(code: Int, unreadMessageCount: Int) {}

        override fun onNewFansCountChanged(code: Int, newFansCount: Int) {
            // Runs in the view's scope; this callback is only registered between onViewCreated and
            // onDestroyView.
            viewLifecycleOwner.lifecycleScope.launch { updateFollowCount(this@LandscapeMessengerFragment, newFansCount.toLong()) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val friendsListView = binding.landscapeFriendsListView
        // Set before the friends list flow is collected, so the first list can select this id; an
        // empty id leads to the first friend being selected.
        friendsListView.selectWhenShown(arguments?.getString(TapRelationInternal.KEY_CHAT_USER_ID).orEmpty())
        friendsListView.setFriendsItemSelectedListener(object : FriendsItemSelectedListener {
            override fun onFriendsSelected(data: FriendsListItem) {
                // Written before the selection is emitted, so collectors and later actions that
                // read currentChattingFriend see the new friend.
                TapRelationInternal.currentChattingFriend = data
                // The chat is open: its messages are read.
                if (data.messageInboxInfo.unreadCount > 0) RelationApi.clearUnread(data.user.sdkUserId)
                lifecycleScope.launch { emitFriendSelected(this@LandscapeMessengerFragment, data) }
            }
        })
        friendsListView.setActionCallback(object : FriendsListActionCallback {
            override fun onApplyListClick() {
                // The host activity collects applyListIntent and opens the friend-requests page
                // when the value is true.
                lifecycleScope.launch { activityViewModel.applyListIntent.emit(true) }
            }

            override fun onNotificationCheckChanged(checked: Boolean) {
                activityViewModel.setNotificationSetting(checked)
            }
        })
        // The safe cast means the tap does nothing when the host is not
        // LandscapeMessengerActivity.
        friendsListView.onInviteListClick = { (activity as? LandscapeMessengerActivity)?.openInviteList() }
        // Shows the count known now; later changes arrive through fansCountCallback, which is
        // registered on the next line.
        friendsListView.updateFollowCount(TapRelationInternal.newFansCount.toLong())
        TapRelationInternal.registerRelationCallback(fansCountCallback)

        binding.landscapeChatView.setChatActionCallback(this)
        // Each pull asks for the page before prevPage in the current friend's chat.
        binding.landscapeChatView.getRefreshLayout().setOnRefresh {
            activityViewModel.fetchChatMessageList(
                TapRelationInternal.currentChattingFriend.user.sdkUserId,
                prevPage,
                messageRequestCallback
            )
        }
        activityViewModel.quickMessageList.observe(viewLifecycleOwner) { binding.landscapeChatView.setQuickMessageList(it) }

        // Every collector below is bound to the view's scope, so all of them stop when the view is
        // destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        // A new handler set is built for each view; each handler holds this fragment.
        val friendsListHandler = FriendsListHandler(this)
        val chatHistoryHandler = ChatHistoryHandler(this)
        val messageItemHandler = MessageItemHandler(this)
        val messageListHandler = MessageListHandler(this)
        val realtimeChatHandler = RealtimeChatHandler(this)
        val realtimeMuteHandler = RealtimeMuteHandler(this)
        scope.launch { MessengerDataStore.setAlias.collect { updateFriendAlias(this@LandscapeMessengerFragment, it) } }
        scope.launch { activityViewModel.currentChattingFriend.collect { handleFriendSelected(this@LandscapeMessengerFragment, it) } }
        scope.launch { activityViewModel.chatMessageList.collect { setMessageList(this@LandscapeMessengerFragment, it) } }
        scope.launch { activityViewModel.appendHistoryMessageList.collect { chatHistoryHandler(it) } }
        scope.launch { activityViewModel.appendMessage.collect { messageItemHandler(it) } }
        scope.launch { activityViewModel.appendMessageList.collect { messageListHandler(it) } }
        scope.launch { activityViewModel.realtimeReceivedMessage.collect { realtimeChatHandler(it) } }
        scope.launch { activityViewModel.realtimeMuteMessage.collect { realtimeMuteHandler(it) } }
        scope.launch { activityViewModel.unfollowResult.collect { handleFollowChanged(this@LandscapeMessengerFragment, it) } }
        // Last: the list selects a friend at once, and the selection is emitted to the collectors above.
        scope.launch { MessengerDataStore.friendsListFlow.collect { friendsListHandler(it) } }
    }

    override fun onDestroyView() {
        // Unregistered before super, while the view lifecycle owner that the callback launches on
        // still exists.
        TapRelationInternal.unregisterRelationCallback(fansCountCallback)
        super.onDestroyView()
    }

    override fun onUnfollowClick() {
        // Passes trackPage along with the current friend's id.
        activityViewModel.unfollowUser(TapRelationInternal.currentChattingFriend.user.sdkUserId, trackPage)
    }

    override fun onNoticeCheckChanged(checked: Boolean) {
        activityViewModel.setMute(TapRelationInternal.currentChattingFriend.user.sdkUserId, checked)
    }

    /** Sends [quickMessage] to the open chat: as text, or as a shared object when it names one. */
    override fun onClickQuickMessage(quickMessage: QuickMessage, position: Int) {
        // The uuid links this send to its QuickMessageSendCallback, which is registered before the
        // send starts.
        val uuid = UUID.randomUUID().toString()
        TapRelationInternal.registerMessageStateCallback(QuickMessageSendCallback(uuid, quickMessage, position))
        val friendId = TapRelationInternal.currentChattingFriend.user.sdkUserId
        // An empty objType means plain text; otherwise the quick message's sharing is sent to a
        // one-friend list under the same uuid.
        if (quickMessage.sharing.param.objType.isEmpty()) {
            activityViewModel.sendMessage(friendId, uuid, quickMessage.text)
        } else {
            activityViewModel.sendSharingMessage(listOf(friendId), sendId = uuid, sharing = quickMessage.sharing)
        }
    }

    companion object {
        /** The page; on the chat with [chatUserId] once that friend shows (empty: the first friend). */
        fun newInstance(chatUserId: String = "") = LandscapeMessengerFragment().apply {
            // Stored under KEY_CHAT_USER_ID, which onViewCreated passes to selectWhenShown.
            arguments = Bundle().apply { putString(TapRelationInternal.KEY_CHAT_USER_ID, chatUserId) }
        }
    }
}
