/*
 * Robolectric tests for the lite relation SDK: friends and fans paging driven by the server's
 * pageSize, result codes sent to a registered callback, the invite screen's search, nine-friend
 * limit and sending, and how the invite list adapters report an added page. Each test gets a fresh
 * LocalServer and SDK, and tearDown signs out and stops the server. waitFor runs the main looper
 * in 20 ms steps until a condition holds. page wraps one list request into a (open ids, next
 * token) pair.
 */
package com.taptap.sdk.relation.lite

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.relation.lite.api.RelationLiteService
import com.taptap.sdk.relation.lite.internal.TapTapRelationLiteCallback
import com.taptap.sdk.relation.lite.internal.TapTapRelationLiteCode
import com.taptap.sdk.relation.lite.internal.TapTapRelationRequestCallback
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserItem
import com.taptap.sdk.relation.lite.internal.model.SdkFriendsInfo
import com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist.LandscapeInviteListAdapter
import com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist.PortraitInviteListAdapter
import com.taptap.sdk.servicemanager.ServiceManager
import localserver.LocalAccount
import localserver.LocalHost
import localserver.LocalServer
import localserver.RelationLiteRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Friends and fans pages, the result callbacks, and the invite screen, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp-port")
class RelationLiteTest {
    private lateinit var server: LocalServer
    /**
     * The Robolectric application; `shadowOf(app)` records the activities started from it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
    }

    @After
    fun tearDown() {
        TapTapLogin.logout()
        server.stop()
    }

    /**
     * Builds a new, bare activity for each sign-in.
     */
    private fun signIn(login: String) = LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), login)

    /** Runs the main looper until [done] or 10 s. */
    private fun waitFor(done: () -> Boolean) {
        // Unlike a loop that throws as soon as time runs out, this one stops at the 10 s deadline
        // and then fails through the final assertion with "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock forward 20 ms and runs any delayed tasks that
            // are due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /** One page of friends or fans: (open ids, next-page token). */
    private fun page(fans: Boolean, token: String): Pair<List<String>, String> {
        var result: Pair<List<String>, String>? = null
        // Only the override that matches `fans` receives the reply; the other one keeps the base
        // behaviour.
        val callback = object : TapTapRelationRequestCallback() {
            override fun onFriendsListResult(friendsList: List<RelationLiteUserItem>, nextPageToken: String) {
                result = friendsList.map { it.user.openId } to nextPageToken
            }

            override fun onFansListResult(fansList: List<RelationLiteUserItem>, nextPageToken: String) {
                result = fansList.map { it.user.openId } to nextPageToken
            }
        }
        if (fans) TapTapRelationLite.getFansList(token, callback) else TapTapRelationLite.getFriendsList(token, callback)
        waitFor { result != null }
        return result!!
    }

    @Test
    fun friendsAndFansComeInPagesWithTheirToken() {
        signIn("player1")
        val routes = server.routes(RelationLiteRoutes::class.java)
        // With a page size of 1 and two friends, the first page holds player2 and a token, and the
        // second holds player3 with "" as the token, which marks the end.
        routes.pageSize = 1
        val (friends1, friendsToken) = page(fans = false, token = "")
        val (friends2, lastFriendsToken) = page(fans = false, token = friendsToken)
        assertEquals(listOf("open-player2", "open-player3"), friends1 + friends2)
        assertEquals("", lastFriendsToken)

        // With a page size of 3 and four fans, the pages hold 3 and then 1; only the first page
        // gets a non-empty token.
        routes.pageSize = 3
        val (fans1, fansToken) = page(fans = true, token = "")
        val (fans2, lastFansToken) = page(fans = true, token = fansToken)
        assertEquals(listOf("open-player2", "open-player3", "open-player4", "open-minor"), fans1 + fans2)
        assertTrue(fansToken.isNotEmpty())
        assertEquals("", lastFansToken)
    }

    @Test
    fun resultCallbacksHearSignedOutAndRequestErrorsUntilUnregistered() {
        val codes = mutableListOf<Int>()
        // A SAM lambda that records every result code in order.
        val callback = TapTapRelationLiteCallback { codes += it }
        // Overrides nothing, so codes arrive only through the registered callback.
        val listCallback = object : TapTapRelationRequestCallback() {}
        TapTapRelationLite.registerRelationLiteCallback(callback)
        try {
            // Signed out, the request produces NEED_LOGIN and nothing else.
            TapTapRelationLite.getFriendsList("", listCallback)
            waitFor { codes.isNotEmpty() }
            assertEquals(listOf(TapTapRelationLiteCode.NEED_LOGIN), codes)

            signIn("player1")
            server.state.tokens.clear() // the server no longer knows the token: it answers 401
            var error: String? = null
            TapTapRelationLite.getFansList("", object : TapTapRelationRequestCallback() {
                override fun onRequestError(code: Int, message: String?) {
                    error = message
                }
            })
            // A 401 reaches both listeners: the registered callback gets REQUEST_ERROR and the
            // request's own onRequestError gets a message.
            waitFor { codes.size == 2 && error != null }
            assertEquals(TapTapRelationLiteCode.REQUEST_ERROR, codes[1])
        } finally {
            TapTapRelationLite.unregisterRelationLiteCallback(callback)
        }
        TapTapLogin.logout()
        // Signed out again but no longer registered, so these calls must add nothing; 200 ms of
        // looper time gives any posted result a chance to arrive before the count is checked.
        TapTapRelationLite.inviteGame()
        TapTapRelationLite.getFriendsList("", listCallback)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(2, codes.size)
    }

    @Test
    fun inviteScreenListsSearchesPicksUpToNineAndSendsOneInviteEach() {
        // player1 has two friends in the seed; eight more make ten
        for (i in 1..8) {
            // Accounts are keyed by login with open id "open-friendN". A follow is added in each
            // direction, which brings player1's list to ten.
            server.state.accounts["friend$i"] = LocalAccount("friend$i", "open-friend$i", "union-friend$i", "Friend $i", "${server.baseUrl}/friend-lite/v1/avatar/open-friend$i")
            server.state.follows += "open-player1" to "open-friend$i"
            server.state.follows += "open-friend$i" to "open-player1"
        }
        signIn("player1")
        TapTapRelationLite.inviteGame()
        val intent = shadowOf(app).nextStartedActivity
        // inviteGame only records the intent. The test builds the activity from it by class name,
        // and setup() takes it through create, start and resume.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.portrait_invite_list_rv)
        val picked = activity.findViewById<RecyclerView>(R.id.portrait_invite_send_rv)
        waitFor { list.adapter?.itemCount == 10 }

        val search = activity.findViewById<EditText>(R.id.search_edit)
        // Filtering is checked with no wait, so the adapter must update as soon as the text
        // changes; "two" leaves one row.
        search.setText("two")
        assertEquals(1, list.adapter!!.itemCount)
        search.setText("")
        // Also waits for row 9 to have a view holder, since rows are clicked through their views.
        // The tall screen qualifier lets all ten rows be laid out.
        waitFor { list.adapter!!.itemCount == 10 && list.findViewHolderForAdapterPosition(9) != null }

        val rows = (0..9).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        rows.take(9).forEach(View::performClick)
        // The tenth pick is refused: a toast is shown and the picked list stays at nine.
        rows[9].performClick()
        assertEquals("最多选择9位好友", ShadowToast.getTextOfLatestToast())
        assertEquals(9, picked.adapter!!.itemCount)

        activity.findViewById<EditText>(R.id.portrait_invite_send_edit).setText("come play")
        activity.findViewById<View>(R.id.portrait_invite_send_button).performClick()
        // Sending finishes the activity. The server must hold exactly nine invites from player1 to
        // nine different receivers, plus nine messages carrying the typed text.
        waitFor { activity.isFinishing }
        val invites = server.state.messages.filter { it.objType == "game_invite" }
        assertEquals(9, invites.size)
        assertEquals(9, invites.map { it.to }.toSet().size)
        assertTrue(invites.all { it.from == "open-player1" })
        assertEquals(9, server.state.messages.count { it.text == "come play" })
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast())

        // The profile card's invite goes through the service
        ServiceManager.getService(RelationLiteService::class.java)!!.inviteGame("open-player2")
        // The service call adds a tenth invite, addressed to player2.
        waitFor { server.state.messages.count { it.objType == "game_invite" } == 10 }
        assertEquals("open-player2", server.state.messages.last { it.objType == "game_invite" }.to)
    }

    @Test
    fun inviteListsAddAFurtherPageBelowTheRowsShown() {
        val friends = (1..3).map { FriendsListItem(user = SdkFriendsInfo(sdkUserId = "open-f$it")) }
        val inserted = mutableListOf<Int>()
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart
            }
        }
        // Both adapters start with two rows and share one observer, which collects where each
        // insert begins.
        val portrait = PortraitInviteListAdapter().apply { setData(friends.take(2)); registerAdapterDataObserver(observer) }
        val landscape = LandscapeInviteListAdapter().apply { setData(friends.take(2)); registerAdapterDataObserver(observer) }
        portrait.addData(friends.drop(2))
        landscape.addData(friends.drop(2))
        // Adding a third friend gives three rows, and each adapter reports an insert at position
        // 2, below the rows already shown.
        assertEquals(listOf(3, 3), listOf(portrait.itemCount, landscape.itemCount))
        assertEquals(listOf(2, 2), inserted)
    }
}
