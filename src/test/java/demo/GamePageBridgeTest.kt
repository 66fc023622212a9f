/*
 * Runs each JavaScript-facing method of JSBridge against a LocalServer under Robolectric. It
 * checks what the page would see: snippets sent back through evaluateJavascript, activities
 * started, or state recorded by the server's route classes. RecordingWebView appends every
 * evaluated script to the shared js list. awaitJs polls that list while pumping the main looper,
 * and removes what it returns. Each test opens MainActivity on a fresh server. close removes the
 * SDK registrations, logs out and stops the server, because those registrations live in static
 * lists beyond the test instance.
 */
package demo

import android.content.Intent
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.taptap.sdk.compliance.internal.TapComplianceInternal
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.login.TapTapLogin
import localserver.AchievementRoutes
import localserver.LeaderboardRoutes
import localserver.LocalHost
import localserver.LocalMessage
import localserver.LocalServer
import localserver.MomentRoutes
import localserver.RelationLiteRoutes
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Each JS job of the game page, called through JSBridge as the page calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GamePageBridgeTest.RecordingWebView::class])
class GamePageBridgeTest {

    /** Keeps every snippet that callBackToJs evaluates. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * Calls the ShadowWebView behaviour first and only then records, so the shadow's own
         * record of evaluated scripts keeps working as well.
         */
        @Implementation
        public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            super.evaluateJavascript(script, callback)
            js += script
        }
    }

    companion object {
        /**
         * Kept in the companion because Robolectric creates the shadow instances itself, so the
         * test can reach the scripts only through static state. A CopyOnWriteArrayList lets
         * scripts be added while await's condition iterates the list.
         */
        val js = CopyOnWriteArrayList<String>()
    }

    private lateinit var server: LocalServer
    private val bridge = JSBridge()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openGame() {
        // Cleared first because the list is static and would otherwise carry snippets over from
        // the previous test.
        js.clear()
        server = LocalServer.start()
        LocalHost.useServer(app, server)
        // Setting up MainActivity after useServer starts the SDK against the local server, the
        // same path StartupTest checks through the base URL.
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun close() {
        // Callbacks that TapTapSdkManager registers stay in the SDK's static lists: take them off.
        bridge.unregisterRelation()
        bridge.unregisterAchievement()
        bridge.unregisterLeaderboard()
        // Copied with toList before unregistering, so the registered list is not changed while it
        // is being iterated.
        TapTapLeaderboard.getRegisteredLeaderboardCallbacks().toList().forEach(TapTapLeaderboard::unregisterLeaderboardCallback)
        TapComplianceInternal.complianceCallbacks.clear()
        // A messenger banner shown over the game goes away after its time on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        TapTapLogin.logout()
        server.stop()
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Ten-second wall-clock limit. The failure message includes every snippet still in js, to
        // show what did arrive.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what; js: $js")
            // Each pass runs posted main-looper work, then sleeps 10 ms so work on other threads
            // can progress before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The first callback snippet that starts with [prefix], taken off the list. */
    private fun awaitJs(prefix: String): String {
        await(prefix) { js.any { it.startsWith(prefix) } }
        // Removing the matched snippet lets a later awaitJs with the same prefix wait for a new
        // callback instead of matching this one again.
        return js.first { it.startsWith(prefix) }.also { js.remove(it) }
    }

    /** The quoted arguments of a callback snippet. */
    private fun args(snippet: String) = Regex("'([^']*)'").findAll(snippet).map { it.groupValues[1] }.toList()

    private fun nextScreen(): Intent {
        // Peeking waits without consuming; nextStartedActivity then takes the intent off the
        // queue, so consecutive calls return successive screens.
        await("started activity") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun login() {
        bridge.login()
        assertEquals("AppConfig.onLoginCb('open-player1')", awaitJs("AppConfig.onLoginCb"))
    }

    @Test
    fun loginAndIsLogin() {
        bridge.isLogin()
        // Before login, the device-id callback carries an empty string; after login, it carries
        // the player's open id.
        assertEquals("AppConfig.onDeviceIdCb('')", awaitJs("AppConfig.onDeviceIdCb"))
        login()
        bridge.isLogin()
        assertEquals("AppConfig.onDeviceIdCb('open-player1')", awaitJs("AppConfig.onDeviceIdCb"))
    }

    @Test
    fun cloudSaveCreateListUpdateReadDelete() {
        login()
        bridge.createArchive("save", "level 1", "{\"lv\":1}")
        // The create callback's first two quoted arguments are taken as uuid and file id. The list
        // callback must start with the same two.
        val (uuid, fileId) = args(awaitJs("AppConfig.onArchiveCb"))
        bridge.getArchiveList()
        assertEquals(listOf(uuid, fileId), args(awaitJs("AppConfig.onArchiveListCb")).take(2))

        bridge.updateArchive(uuid, "save", "level 2", "{\"lv\":2}")
        var listed = listOf<String>()
        // Polled because the list can still show the old file id right after the update. The loop
        // ends once the second field differs from fileId.
        await("updated archive") {
            bridge.getArchiveList()
            listed = args(awaitJs("AppConfig.onArchiveListCb"))
            listed[1] != fileId
        }
        // The fourth field must start with v1 and be longer than v1 alone.
        assertTrue(listed[3].startsWith("v1") && listed[3] != "v1")
        bridge.getArchiveData(listed[1], uuid)
        assertEquals("AppConfig.onGetArchiveCb('{\"lv\":2}')", awaitJs("AppConfig.onGetArchiveCb"))

        bridge.deleteArchive(uuid)
        await("deleted archive") {
            bridge.getArchiveList()
            // An empty list is reported as four '0' fields, and the whole snippet, spacing
            // included, must match exactly.
            awaitJs("AppConfig.onArchiveListCb") == "AppConfig.onArchiveListCb('0', '0','0','0')"
        }
    }

    @Test
    fun friendsAndFansLists() {
        login()
        bridge.getFriendsList("")
        val friends = awaitJs("AppConfig.onFriendListCb")
        // The snippet is passed as the assertion message, so a failure shows what the page
        // actually received.
        assertTrue(friends, "open-player2" in friends && "open-player3" in friends && "\"isFans\":0" in friends)
        bridge.getFansList("")
        val fans = awaitJs("AppConfig.onFansListCb")
        assertTrue(fans, "open-player4" in fans && "\"isFans\":1" in fans)
    }

    @Test
    fun friendsAndFansListsGoOnFromTheNextPageToken() {
        login()
        // One entry per page. The token in the first reply's second argument must lead to a page
        // holding open-player3 and not open-player2.
        server.routes(RelationLiteRoutes::class.java).pageSize = 1
        bridge.getFriendsList("")
        val next = args(awaitJs("AppConfig.onFriendListCb"))[1]
        bridge.getFriendsList(next)
        val friends = awaitJs("AppConfig.onFriendListCb")
        assertTrue(friends, "open-player3" in friends && "open-player2" !in friends)
        bridge.getFansList("")
        val fans = args(awaitJs("AppConfig.onFansListCb"))
        bridge.getFansList(fans[1])
        // The fans page fetched with the token must not repeat the first page's first field.
        assertTrue(fans[0] !in awaitJs("AppConfig.onFansListCb"))
    }

    @Test
    fun inviteAndUserCardOpenTheirScreens() {
        login()
        bridge.inviteGame()
        assertTrue(nextScreen().component!!.className.endsWith("lite.internal.ui.portrait.PortraitMessengerActivity"))
        bridge.showTapUserProfile("open-player2")
        assertTrue(nextScreen().component!!.className.endsWith("profile.support.internal.ui.UserProfileActivity"))
    }

    @Test
    fun leaderboardSignsInOnItsCallbackThenSubmitsAndOpens() {
        bridge.registerLeaderboard()
        // With no one signed in, this submit makes the registered leaderboard callback start
        // login, as the onLoginCb below shows. The score is submitted again afterwards.
        bridge.submitScores("[[\"high_score\", 100]]")
        assertEquals("AppConfig.onLoginCb('open-player1')", awaitJs("AppConfig.onLoginCb"))

        bridge.submitScores("[[\"high_score\", 100]]")
        val board = server.routes(LeaderboardRoutes::class.java)
        await("recorded score") { board.publicRanks("open-player1").any { it.first.id == "high_score" } }

        bridge.openLeaderboard("high_score")
        // Opening the board starts two screens, and both must be LeaderboardDelegateActivity.
        val screens = listOf(nextScreen(), nextScreen())
        assertTrue(screens.all { it.component!!.className.endsWith("LeaderboardDelegateActivity") })
    }

    @Test
    fun unregisterLeaderboardTakesOffTheRegisteredCallback() {
        val before = TapTapLeaderboard.getRegisteredLeaderboardCallbacks().size
        bridge.registerLeaderboard()
        bridge.registerLeaderboard()
        // Registering twice must add only one callback; polled because the change may not be
        // visible at once.
        await("registered callback") { TapTapLeaderboard.getRegisteredLeaderboardCallbacks().size == before + 1 }
        bridge.unregisterLeaderboard()
        await("unregistered callback") { TapTapLeaderboard.getRegisteredLeaderboardCallbacks().size == before }
    }

    @Test
    fun achievementsUnlockIncrementShowAndCallback() {
        login()
        bridge.registerAchievement()
        bridge.unlockAchievement("first_win")
        bridge.increment("win_10", 3)
        val progress = server.routes(AchievementRoutes::class.java).progress
        // Progress is keyed by the pair of player id and achievement id. Unlocking counts as 1,
        // and the increment of 3 gives 3.
        await("achievement progress") { progress["player1" to "first_win"] == 1 && progress["player1" to "win_10"] == 3 }
        // Both updates must each be reported once in the TapTapSdkMgr log by the callback
        // registerAchievement set.
        await("achievement callback") { ShadowLog.getLogsForTag("TapTapSdkMgr").count { "成就更新成功" in it.msg } == 2 }

        bridge.showAchievements()
        assertTrue(nextScreen().component!!.className.endsWith("AchievementListActivity"))
    }

    @Test
    fun reviewOpenUrlShareAndMomentsHandOver() {
        login()
        bridge.openReview()
        assertTrue(nextScreen().dataString!!.startsWith(server.baseUrl + "/review"))
        bridge.openUrl("https://rep.example/demo")
        // The expected data is the given URL with an opened path segment inserted, so the bridge
        // does not hand the URL over unchanged.
        assertEquals("https://rep.example/opened/demo", nextScreen().dataString)
        bridge.share("title", "body", "[1]", "[2]")
        assertTrue(nextScreen().dataString!!.startsWith("https://l.taptap.cn/"))
        bridge.openSence()
        assertTrue(nextScreen().component!!.className.endsWith("TapMomentActivity"))
    }

    @Test
    fun fetchNotificationSendsTheUnreadNoticeCount() {
        login()
        server.routes(MomentRoutes::class.java).unread["player1"] = 3
        bridge.fetchNotification()
        // The && guard in the snippet makes the page call noticeMsgNum only if it defines that
        // function.
        assertEquals("AppConfig.noticeMsgNum&&AppConfig.noticeMsgNum('3')", awaitJs("AppConfig.noticeMsgNum"))
    }

    @Test
    fun messengerPrepareCountsCallbacksAndStart() {
        login()
        bridge.registerRelation()
        bridge.prepare()
        bridge.getUnreadMessageCount()
        // The prefix ends in (' to match the plain reply and skip the &&-guarded form, which this
        // test expects later for the pushed message.
        assertEquals("AppConfig.onUnReadMsgCb('0')", awaitJs("AppConfig.onUnReadMsgCb('"))
        bridge.getNewFansCount()
        awaitJs("AppConfig.onFansCountCb('")
        val relation = server.routes(RelationRoutes::class.java)
        // Waits until the relation routes record open-player1 in lastSeen before delivering, so
        // the message is pushed to a subscribed client.
        await("realtime subscription") { "open-player1" in relation.lastSeen }

        server.state.deliver(LocalMessage(server.state.nextMessageId(), "open-player2", "open-player1", "user", text = "hi"))
        // The delivered message raises the unread count to 1, and it arrives in the guarded form
        // of the callback.
        assertEquals("AppConfig.onUnReadMsgCb&&AppConfig.onUnReadMsgCb('1')", awaitJs("AppConfig.onUnReadMsgCb&&"))

        bridge.startMessenger()
        assertTrue(nextScreen().component!!.className.endsWith("relation.internal.ui.portrait.PortraitMessengerActivity"))
    }
}
