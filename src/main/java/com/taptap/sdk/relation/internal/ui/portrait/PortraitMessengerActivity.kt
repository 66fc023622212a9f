package com.taptap.sdk.relation.internal.ui.portrait

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerActivity
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.SdkFriendsInfo
import com.taptap.sdk.relation.internal.ui.portrait.applylist.PortraitApplyListFragment
import com.taptap.sdk.relation.internal.ui.portrait.chat.PortraitChatFragment
import com.taptap.sdk.relation.internal.ui.portrait.friendslist.PortraitFriendsListFragment
import com.taptap.sdk.relation.internal.ui.portrait.invitelist.PortraitInviteListFragment
import kotlinx.coroutines.launch

/**
 * The portrait messenger. Its first page is the friends list (refreshed from the server on
 * opening); the friend requests, the invite list and a chat each replace the page in view and
 * back returns to it. Opened with a friend's id ([TapRelationInternal.KEY_CHAT_USER_ID]), it shows
 * that chat over the list. The pages are told apart by the tags in PortraitMessengerActivityKt.
 */
internal class PortraitMessengerActivity : BaseMessengerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_portrait_messenger)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.portrait_messenger_fragment_container,
                    PortraitFriendsListFragment.newInstance(),
                    PortraitMessengerActivityKt.FRAGMENT_TAG_FRIENDS_LIST
                )
                .commit()
            TapRelationInternal.fetchFriendsList()
            val userId = intent.getStringExtra(TapRelationInternal.KEY_CHAT_USER_ID).orEmpty()
            if (userId.isNotEmpty()) {
                openChat(
                    MessengerDataStore.friendsList.firstOrNull { it.user.sdkUserId == userId }
                        ?: FriendsListItem(user = SdkFriendsInfo(sdkUserId = userId))
                )
            }
        }
        // The pages ask for the others through the shared view model.
        lifecycleScope.launch {
            viewModel.applyListIntent.collect { show ->
                if (show) openPage(PortraitApplyListFragment(), PortraitMessengerActivityKt.FRAGMENT_TAG_APPLY_LIST)
            }
        }
        lifecycleScope.launch {
            viewModel.currentChattingFriend.collect { openChat(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun openInviteList() {
        openPage(PortraitInviteListFragment.newInstance(), PortraitMessengerActivityKt.FRAGMENT_TAG_INVITE_LIST)
    }

    /** Opens the chat with [friend] (the chat reads its friend from currentChattingFriend). */
    private fun openChat(friend: FriendsListItem) {
        TapRelationInternal.currentChattingFriend = friend
        openPage(PortraitChatFragment.newInstance(), PortraitMessengerActivityKt.FRAGMENT_TAG_CHAT)
    }

    /** A touch on the open chat (outside its input bar) closes its emoji or more-actions panel. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val chat = supportFragmentManager.findFragmentByTag(PortraitMessengerActivityKt.FRAGMENT_TAG_CHAT) as? PortraitChatFragment
            if (chat?.view != null) chat.dispatchTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Puts [fragment] in view, over the page before it (back returns); a page already open stays. */
    private fun openPage(fragment: Fragment, tag: String) {
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.portrait_messenger_fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }
}
