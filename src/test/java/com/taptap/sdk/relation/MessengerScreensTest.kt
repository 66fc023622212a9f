/*
 * Tests the messenger's friend list, chat switching, apply list, landscape layout and in-game
 * banner against a local server, signed in as player1. Messages are delivered through the server
 * state, and openMessenger follows the game's call order: prepare, wait until the server has seen
 * player1, startMessenger, then build the screen from the recorded intent. rows reads the friend
 * rows as "name|message|unread" strings, and await runs the main looper until a condition holds or
 * 10 s pass. Each built messenger screen goes into opened, and tearDown destroys those screens
 * before logging out and stopping the server.
 */
package com.taptap.sdk.relation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.ui.landscape.LandscapeMessengerActivity
import com.taptap.sdk.relation.internal.ui.portrait.PortraitMessengerActivity
import com.taptap.sdk.relation.internal.ui.portrait.PortraitMessengerActivityKt
import com.taptap.sdk.relation.internal.ui.portrait.applylist.PortraitApplyListVH
import com.taptap.sdk.relation.internal.ui.portrait.friendslist.PortraitFriendsListHeaderVH
import com.taptap.sdk.relation.internal.ui.portrait.friendslist.PortraitFriendsListItemVH
import com.taptap.sdk.relation.internal.ui.widgets.RefreshLoadRecyclerView
import com.taptap.sdk.relation.internal.ui.widgets.notification.MessengerNotificationView
import localserver.LocalAccount
import localserver.LocalHost
import localserver.LocalMessage
import localserver.LocalServer
import localserver.RelationRoutes
import localserver.deliver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** The messenger's screens over the local server, signed in as player1 (friends: player2, player3). */
@RunWith(RobolectricTestRunner::class)
class MessengerScreensTest {
    private lateinit var server: LocalServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Seconds since the epoch, taken when the test object is made; message times count up from it.
     */
    private val startTime = System.currentTimeMillis() / 1000
    /** The messenger screens a test opened; closed after it, so that none keeps hearing realtime messages. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
        LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), "player1")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        TapTapLogin.logout()
        server.stop()
    }

    @Test
    fun theMessengerListsTheFriendsWithLastMessageAndUnreadCountAndSearchNarrowsIt() {
        // One message from player2 before the screen opens: player2 lists first with 1 unread, and
        // player3 shows no message.
        message("open-player2", "hello")
        val messenger = openMessenger()
        await { rows(messenger) == listOf("Player Two|hello|1", "Player Three||") }

        // The search finds three in Player Three, so letter case does not matter; nobody matches
        // no one, and the empty tip shows.
        messenger.findViewById<EditText>(R.id.search_edit).setText("three")
        await { rows(messenger) == listOf("Player Three||") }
        messenger.findViewById<EditText>(R.id.search_edit).setText("nobody")
        await { rows(messenger).isEmpty() }
        assertEquals(View.VISIBLE, messenger.findViewById<View>(R.id.portrait_friends_list_empty_tips).visibility)
        assertEquals("没有找到相关用户", messenger.findViewById<TextView>(R.id.empty_tips_content).text.toString())
    }

    @Test
    fun aRealtimeMessageMovesItsFriendToTheTopWithTheNewCount() {
        message("open-player2", "hello")
        val messenger = openMessenger()
        await { rows(messenger) == listOf("Player Two|hello|1", "Player Three||") }

        message("open-player3", "psst")
        // A new message moves its sender to the top; player2's second message raises its count to
        // 2.
        await { rows(messenger) == listOf("Player Three|psst|1", "Player Two|hello|1") }
        message("open-player2", "again")
        await { rows(messenger) == listOf("Player Two|again|2", "Player Three|psst|1") }

        // A tap on a friend opens the chat with them.
        list(messenger).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { messenger.findViewById<TextView>(R.id.portrait_chat_friend_name)?.text?.toString() == "Player Two" }
        assertEquals("open-player2", TapRelationInternal.currentChattingFriend.user.sdkUserId)
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheMessengerShowsTheFriendsBesideTheSelectedFriendsChat() {
        message("open-player2", "hello")
        TapTapRelation.prepare()
        await { "open-player1" in server.routes(RelationRoutes::class.java).lastSeen }
        TapTapRelation.startMessenger()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LandscapeMessengerActivity::class.java.name, intent.component!!.className)
        val messenger = Robolectric.buildActivity(LandscapeMessengerActivity::class.java, intent).setup().also(opened::add).get()
        val friends = messenger.findViewById<RecyclerView>(R.id.landscape_friends_list_rv)
        val chatName = { messenger.findViewById<TextView>(R.id.landscape_chat_friend_name).text.toString() }
        await { friends.adapter!!.itemCount == 2 && chatName() == "Player Two" }

        // Position 1 is Player Three; selecting it switches the chat and the current friend.
        friends.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { chatName() == "Player Three" }
        assertEquals("open-player3", TapRelationInternal.currentChattingFriend.user.sdkUserId)

        // A failed pull for older messages is told
        server.routes(RelationRoutes::class.java).outage.set(1)
        messenger.findViewById<RefreshLoadRecyclerView>(R.id.landscape_chat_content_rv).onRefresh!!.invoke()
        await { ShadowToast.getTextOfLatestToast() == "服务暂不可用" }
    }

    @Test
    fun theApplyListFollowsAPlayerBackOnTheServer() {
        val messenger = openMessenger()
        await { rows(messenger).size == 2 }
        // The header row at position 0 holds the way into the apply list.
        val header = list(messenger).findViewHolderForAdapterPosition(0) as PortraitFriendsListHeaderVH
        header.applyEntry.performClick()

        val applyList = { messenger.findViewById<RecyclerView>(R.id.portrait_apply_list_rv) }
        // Finds a laid-out apply row by name; rows that are not bound are skipped.
        val row = { name: String ->
            (0 until (applyList()?.adapter?.itemCount ?: 0))
                .mapNotNull { applyList().findViewHolderForAdapterPosition(it) as PortraitApplyListVH? }
                .firstOrNull { it.name.text == name }
        }
        await { row("Player Four") != null }
        // Player Two already follows back, while Player Four only follows player1, so its button
        // offers to follow back.
        assertEquals("已互关", row("Player Two")!!.followButton.text.toString())
        assertEquals("回关", row("Player Four")!!.followButton.text.toString())

        row("Player Four")!!.followButton.performClick()
        await { row("Player Four")!!.followButton.text.toString() == "已互关" }
        // The follow is stored on the server.
        assertTrue(server.state.isFollowing("open-player1", "open-player4"))
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheApplyListLoadsItsNextPage() {
        // 40 followers besides the seed's four: the list comes in three pages
        for (i in 1..40) {
            server.state.accounts["fan$i"] = LocalAccount("fan$i", "open-fan$i", "union-fan$i", "Fan $i")
            server.state.follows += "open-fan$i" to "open-player1"
        }
        // The page extra opens the landscape screen straight on the apply list.
        val page = Intent(app, LandscapeMessengerActivity::class.java)
            .putExtra(LandscapeMessengerActivity.KEY_PAGE, PortraitMessengerActivityKt.FRAGMENT_TAG_APPLY_LIST)
        val applyList = Robolectric.buildActivity(LandscapeMessengerActivity::class.java, page).setup().also(opened::add).get()
            .findViewById<RecyclerView>(R.id.landscape_apply_list_rv)
        // Pages come 20 rows at a time: scrolling to row 19 loads the second page, for 40 of the
        // 44 followers.
        await { applyList.adapter!!.itemCount == 20 }
        applyList.scrollToPosition(19)
        await { applyList.adapter!!.itemCount == 40 }

        // A page that fails is told
        server.routes(RelationRoutes::class.java).outage.set(1)
        // Reaching row 39 asks for the third page, and that request fails.
        applyList.scrollToPosition(39)
        await { ShadowToast.getTextOfLatestToast() == "服务暂不可用" }
    }

    @Test
    fun theBannerShowsOverTheGameButNotOverTheMessenger() {
        // A set-up plain activity stands for the game.
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        TapTapRelation.prepare()
        await { "open-player1" in server.routes(RelationRoutes::class.java).lastSeen }
        // The banner needs prepare done and both friends loaded before the message arrives.
        await { MessengerDataStore.friendsList.size == 2 }

        message("open-player2", "hello")
        // The banner is a view added through the game's window manager.
        await { banners(game).isNotEmpty() }
        val banner = banners(game).single()
        assertEquals("Player Two", banner.findViewById<TextView>(R.id.messenger_notification_title).text.toString())
        assertEquals("hello", banner.findViewById<TextView>(R.id.messenger_notification_summary).text.toString())
        // After 5 s of looper time the banner is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(banners(game).isEmpty())

        val messenger = openMessenger()
        message("open-player3", "psst")
        // The store has the new message once the friend on top shows psst.
        await { MessengerDataStore.friendsList.first().messageInboxInfo.summary == "psst" }
        shadowOf(Looper.getMainLooper()).idle()
        // With the messenger open, no banner shows on it or on the game.
        assertTrue(banners(messenger).isEmpty())
        assertTrue(banners(game).isEmpty())
    }

    /** A chat message from [from] to player1, pushed in realtime; each a second after the one before. */
    private fun message(from: String, text: String) = server.state.deliver(
        LocalMessage(server.state.nextMessageId(), from, "open-player1", "user", text = text, time = startTime + server.state.messages.size)
    )

    /** TapTapRelation.startMessenger() as the game calls it (after prepare), and the screen it starts. */
    private fun openMessenger(): Activity {
        TapTapRelation.prepare()
        // The test waits until the server has seen player1 before the messenger is started.
        await { "open-player1" in server.routes(RelationRoutes::class.java).lastSeen }
        TapTapRelation.startMessenger()
        // The intent the app was asked to start is checked to be the portrait screen, then built
        // and kept for tearDown.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PortraitMessengerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PortraitMessengerActivity::class.java, intent).setup().also(opened::add).get()
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.portrait_friends_list_rv)

    /** The friend rows on screen: "name|last message|unread count". */
    private fun rows(activity: Activity): List<String> {
        val list = list(activity)
        // Position 0 is the header, so rows start at 1; a row that is not laid out yields a list
        // that fails any comparison until layout.
        return (1 until list.adapter!!.itemCount).map {
            val row = list.findViewHolderForAdapterPosition(it) as PortraitFriendsListItemVH? ?: return listOf("(not laid out)")
            // The unread count counts only when it is shown.
            val unread = if (row.unreadCountText.visibility == View.VISIBLE) row.unreadCountText.text else ""
            "${row.friendName.text}|${row.historyMessage.text}|$unread"
        }
    }

    private fun banners(activity: Activity) =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filterIsInstance<MessengerNotificationView>()

    /** Waits (running the main looper, its clock a little ahead each time) until [condition] holds. */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Past 10 s the wait throws, showing the friends list.
            check(System.currentTimeMillis() < deadline) { "timed out; friends ${MessengerDataStore.friendsList}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
