/*
 * Robolectric tests that drive the relation messenger SDK against a fresh LocalServer in each
 * test, covering realtime messages and unread counts, new-fan counts, messenger launch when signed
 * out and signed in, thread paging, and mute and alias. setUp starts the server, points the SDK at
 * it and registers a callback that turns every event into a string in `heard`. tearDown undoes
 * this in reverse order. asPlayer acts as a second player by calling the server directly. await
 * keeps running the main looper until a condition holds. call turns the SDK's callback style into
 * a plain return value or a thrown exception.
 */
package com.taptap.sdk.relation

import android.app.Activity
import android.os.Looper
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.relation.api.RelationService
import com.taptap.sdk.relation.internal.RealtimeMessageCallback
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.ChatMessageList
import com.taptap.sdk.relation.internal.model.FriendsApplyList
import com.taptap.sdk.relation.internal.model.FriendsList
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.SendMessageResult
import com.taptap.sdk.servicemanager.ServiceManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MessengerTest {
    private lateinit var server: LocalServer
    /**
     * Built lazily, so only tests that sign in create it; `get()` returns the activity without
     * taking it through its lifecycle.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).get() }
    /**
     * A thread-safe list, so entries added from whatever thread the SDK calls back on can be read
     * by await's checks and by its timeout message.
     */
    private val heard = CopyOnWriteArrayList<String>()
    /**
     * Each event becomes a fixed string such as "unread 1" or "fans 0", so tests can wait on exact
     * values with `in heard`.
     */
    private val callback = object : TapTapRelationCallback {
        override fun onMessengerCodeResult(code: Int) {
            heard += "code $code"
        }

        override fun onUnreadMessageCountChanged(code: Int, unreadMessageCount: Int) {
            heard += "unread $unreadMessageCount"
        }

        override fun onNewFansCountChanged(code: Int, newFansCount: Int) {
            heard += "fans $newFansCount"
        }
    }

    @Before
    fun setUp() {
        // The server is started first because startSdk takes it as an argument.
        server = LocalServer.start()
        LocalHost.startSdk(RuntimeEnvironment.getApplication(), server)
        TapTapRelation.registerRelationCallback(callback)
    }

    @After
    fun tearDown() {
        // TapTapRelation holds the callback on a shared object, so it is removed here or it would
        // still be registered in the next test.
        TapTapRelation.unregisterRelationCallback(callback)
        TapTapLogin.logout()
        server.stop()
    }

    @Test
    fun aMessageFromAFriendArrivesInRealtimeAndCountsUnreadUntilRead() {
        LocalHost.signIn(activity, "player1")
        val received = CopyOnWriteArrayList<RealtimeChatMessage>()
        val screen = object : RealtimeMessageCallback {
            override suspend fun onRealtimeChatMessageReceived(message: RealtimeChatMessage) {
                received += message
            }
        }
        // Removed in the finally block, so a failing assertion does not leave this callback
        // registered.
        TapRelationInternal.registerRealtimeMessageCallback(screen)
        try {
            TapTapRelation.prepare()
            // Waits until prepare has loaded both friends; the checks below read the first entry
            // of this list.
            await { MessengerDataStore.friendsList.size == 2 }

            // player2 sends straight to the server rather than through the SDK; thread_id holds
            // the open id of the player receiving the message.
            asPlayer("player2", "POST", "/message/v1/send", """{"thread_id":"open-player1","contents":"hi","send_id":"s1"}""")
            await { "unread 1" in heard }
            assertEquals(1, TapTapRelation.getUnreadMessageCount())
            assertEquals("hi", received.single().message.contents.text)
            val friend = MessengerDataStore.friendsList.first()
            assertEquals("open-player2", friend.user.sdkUserId)
            assertEquals(1L, friend.messageInboxInfo.unreadCount)

            // Clearing player2's thread must reach the listener as "unread 0" and zero the stored
            // count for that friend.
            RelationApi.clearUnread("open-player2")
            await { "unread 0" in heard }
            assertEquals(0, TapTapRelation.getUnreadMessageCount())
            assertEquals(0L, MessengerDataStore.friendsList.first().messageInboxInfo.unreadCount)
        } finally {
            TapRelationInternal.unregisterRealtimeMessageCallback(screen)
        }
    }

    @Test
    fun aNewFollowerRaisesTheNewFansCountUntilTheApplyListIsSeen() {
        LocalHost.signIn(activity, "player1")
        TapTapRelation.prepare()
        // A follow made directly on the server by an account that player1 does not follow back;
        // this is what raises the count to 1.
        asPlayer("newcomer", "POST", "/friendship/v1/create", """{"sdk_user_id":"open-player1"}""")
        await { "fans 1" in heard }
        assertEquals(1, TapTapRelation.getNewFansCount())

        // An empty cursor asks for the first page; reading the apply list is expected to reset the
        // count, which shows up as "fans 0".
        val fans = call<FriendsApplyList> { RelationApi.fetchApplyList("", it) }
        assertEquals("open-newcomer", fans.list.first().info.sdkUserId)
        await { "fans 0" in heard }
        assertEquals(0, TapTapRelation.getNewFansCount())
    }

    @Test
    fun theMessengerSignedOutAsksForSignInAndSignedInOpensTheScreen() {
        TapTapRelation.prepare()
        TapTapRelation.startMessenger()
        // While signed out, these two calls together report code 400001 twice, and no activity is
        // started.
        await { heard.count { it == "code 400001" } == 2 }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        LocalHost.signIn(activity, "player1")
        // After sign-in, the service opens the messenger with the chosen user in the extras; `!!`
        // fails the test if no RelationService is registered.
        ServiceManager.getService(RelationService::class.java)!!.chatFriend("open-player2")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(intent.component!!.className.endsWith("PortraitMessengerActivity"))
        assertEquals("open-player2", intent.getStringExtra(TapRelationInternal.KEY_CHAT_USER_ID))
    }

    @Test
    fun theThreadListsBothSidesInOrderPageByPage() {
        LocalHost.signIn(activity, "player1")
        val state = server.state
        // Writes 21 messages from player2 straight into server state, "old 0" to "old 20",
        // bypassing the SDK.
        repeat(21) { state.deliver(LocalMessage(state.nextMessageId(), "open-player2", "open-player1", "user", text = "old $it")) }
        call<SendMessageResult> { RelationApi.sendMessage("open-player2", "s1", "hello", it) }
        asPlayer("player2", "POST", "/message/v1/send", """{"thread_id":"open-player1","contents":"hey","send_id":"s2"}""")
        ServiceManager.getService(RelationService::class.java)!!.inviteGame("open-player2")
        // 21 seeded messages, plus "hello" from player1, "hey" from player2 and the game invite,
        // makes 24.
        await { state.messages.size == 24 }

        // The newest page holds 20 of the 24 messages: "old 4" to "old 20" (17) plus the last
        // three. isSender is true for player1's own "hello" and for the invite, which has empty
        // text.
        val latest = call<ChatMessageList> { RelationApi.fetchMessageList("open-player2", it, "") }
        assertEquals(20, latest.list.size)
        assertEquals(
            listOf("hello" to true, "hey" to false, "" to true),
            latest.list.takeLast(3).map { it.contents.text to it.isSender },
        )
        assertEquals("game_invite", latest.list.last().objType)
        await { ShadowToast.getTextOfLatestToast() == "邀请成功" }

        // Following prevPage returns the 4 oldest messages, and an empty prevPage marks that
        // nothing older is left.
        val older = call<ChatMessageList> { RelationApi.fetchMessageList("open-player2", it, latest.prevPage) }
        assertEquals(listOf("old 0", "old 1", "old 2", "old 3"), older.list.map { it.contents.text })
        assertEquals("", older.prevPage)

        // A message fetch that the server refuses reaches the caller as a failure.
        val refused = runCatching { call<ChatMessageList> { RelationApi.multiGetMessage("open-nobody", listOf("1"), it) } }
        // runCatching catches the TapTapException that call rethrows through getOrThrow.
        assertTrue(refused.exceptionOrNull() is TapTapException)
    }

    @Test
    fun muteAndAliasPersistOnTheServer() {
        LocalHost.signIn(activity, "player1")
        TapTapRelation.prepare()
        await { MessengerDataStore.friendsList.size == 2 }
        // setMute and setAlias reply with Unit; the await then waits until the local friend store
        // shows player2 as muted.
        call<Unit> { RelationApi.setMute("open-player2", true, it) }
        call<Unit> { RelationApi.setAlias("open-player2", "Buddy", it) }
        await { MessengerDataStore.friendsList.first { it.user.sdkUserId == "open-player2" }.messageInboxInfo.isMute }

        // Fetches the list again from the server, so the assertions check what the server kept
        // rather than the local store.
        val friends = call<FriendsList> { RelationApi.fetchFriendsList("", it) }
        val player2 = friends.list.first { it.user.sdkUserId == "open-player2" }
        assertTrue(player2.messageInboxInfo.isMute)
        assertEquals("Buddy", player2.user.alias)
        // The route keeps aliases keyed by the pair (owner open id, friend open id).
        assertEquals("Buddy", server.routes(RelationRoutes::class.java).aliases["open-player1" to "open-player2"])
    }

    /** Runs [request] as [login] straight against the server; the answer's body. */
    private fun asPlayer(login: String, method: String, path: String, body: String): String {
        // The bearer token is the `kid` of a token the server issues for `login` on the spot, so
        // no SDK sign-in is needed.
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer " + server.state.issueToken(login).kid)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Reading inputStream sends the request. For a status of 400 or above, HttpURLConnection
        // throws from inputStream, so that failure appears before the status assertion runs.
        return connection.inputStream.use { String(it.readBytes()) }.also { assertEquals(200, connection.responseCode) }
    }

    /** Waits (running the main looper) until [condition] holds. */
    private fun await(condition: () -> Boolean) {
        // The wait is limited to 10 seconds of wall-clock time; check then throws
        // IllegalStateException and includes everything heard so far.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; heard $heard" }
            // Runs the tasks queued on the main looper, where SDK results may be posted. The short
            // sleep gives background threads time to make progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs an SDK request and waits for its answer. */
    private fun <T> call(request: (TapTapCallback<T>) -> Unit): T {
        // Stays null until one of the two callback methods runs; await keeps running the main
        // looper until then.
        var result: Result<T>? = null
        request(object : TapTapCallback<T> {
            override fun onSuccess(data: T) {
                result = Result.success(data)
            }

            override fun onFail(exception: TapTapException) {
                result = Result.failure(exception)
            }
        })
        await { result != null }
        // On failure, getOrThrow rethrows the TapTapException that the SDK passed to onFail.
        return result!!.getOrThrow()
    }
}
