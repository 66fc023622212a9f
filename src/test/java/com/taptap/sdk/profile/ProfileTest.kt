/*
 * Tests the player card in its support and androidx forms against a local server, signed in as
 * player1. setUp starts a server and the SDK for each test, seeds player2's play time, achievement
 * progress and leaderboard rank, then signs in. Each test asks the SDK to show a card, launchCard
 * builds the activity the app was asked to start, and waitFor runs the main looper until the card
 * shows what the server returned. Checks read the visible texts, click buttons and look at the
 * server's stored messages and follows; tearDown logs out and stops that test's server.
 */
package com.taptap.sdk.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taptap.sdk.leaderboard.androidx.internal.TapLeaderboardInternal
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.relation.lite.TapTapRelationLite
import localserver.AchievementRoutes
import localserver.ComplianceRoutes
import localserver.LocalHost
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/** The player card (support and androidx variants) against the local server, as player1. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp-port")
class ProfileTest {
    private lateinit var server: LocalServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server runs before the SDK is started against it, and a new one is started for each
        // test.
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
        // player2 played 2 h 5 min, unlocked 1 of the game's 3 achievements and is second on a board
        server.routes(ComplianceRoutes::class.java).playedSeconds["player2" to LocalDate.now()] = 7500L
        // One unlocked achievement shows on the card as 1/3.
        server.routes(AchievementRoutes::class.java).progress["player2" to "first_win"] = 1
        // Scores go in through the leaderboard route, each with that player's own token; player3's
        // 900 above player2's 500 puts player2 second.
        submitScore("player3", 900)
        submitScore("player2", 500)
        // Sign-in comes after the seeding; the activity handed to signIn is built without setup.
        LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), "player1")
    }

    @After
    fun tearDown() {
        // Logout runs while the server is still up, before it stops.
        TapTapLogin.logout()
        server.stop()
    }

    @Test
    fun gameOpensAFriendsCardWhichInvitesThemToPlay() {
        TapTapRelationLite.showTapUserProfile("open-player2", "")
        val card = launchCard()
        // The card fills in after its requests return, so the name is awaited first; containsAll
        // checks the texts without regard to their order.
        waitFor { "Player Two" in texts(card) }
        assertTrue(texts(card).containsAll(listOf("2 小时 5 分钟", "1/3", "High Score", "第 2 名", "邀请游戏")))

        // Inviting sends a game_invite message addressed to player2's open id and closes the card.
        card.findViewById<View>(R.id.profile_invite_container).performClick()
        waitFor { server.state.messages.any { it.objType == "game_invite" } }
        assertEquals("open-player2", server.state.messages.single { it.objType == "game_invite" }.to)
        assertTrue(card.isFinishing)
    }

    @Test
    fun followCreatesTheRelationAndUnfollowAsksBeforeRemovingIt() {
        TapTapRelationLite.showTapUserProfile("open-newcomer", "")
        val card = launchCard()
        // The button is looked up anew on each call, since it may not be in the layout yet.
        val button = { card.findViewById<TextView>(com.taptap.sdk.profile.support.R.id.item_user_profile_follow_btn) }
        waitFor { button()?.text == "关注" }

        button().performClick()
        waitFor { button().text == "已关注" }
        assertTrue(server.state.isFollowing("open-player1", "open-newcomer"))

        button().performClick()
        // Unfollowing asks first: until the dialog is confirmed, the server still has the follow.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.state.isFollowing("open-player1", "open-newcomer"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { button().text == "关注" }
        assertFalse(server.state.isFollowing("open-player1", "open-newcomer"))
    }

    @Test
    fun leaderboardOpensTheAndroidxCardThroughItsOwnShowProfile() {
        val board = Robolectric.buildActivity(Activity::class.java).get()
        TapLeaderboardInternal.showTapUserProfile("", board, UserProfileDialogArguments(openId = "open-player2"))
        val card = launchCard()
        // The leaderboard entry starts the androidx card, told apart here by its class's package.
        assertTrue(card.javaClass.name.startsWith("com.taptap.sdk.profile.androidx."))
        val button = { card.findViewById<TextView>(R.id.profile_follow_button) }
        // The card starts in the mutual-follow state, so the first click is an unfollow that needs
        // confirming.
        waitFor { button().text == "互相关注" }
        assertEquals("Player Two", card.findViewById<TextView>(R.id.profile_user_name).text)
        // In this card each label and its value share one text view.
        assertTrue(texts(card).containsAll(listOf("游戏时长 2 小时 5 分钟", "High Score 第 2 名")))

        button().performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { button().text == "关注" }
        assertFalse(server.state.isFollowing("open-player1", "open-player2"))
    }

    @Test
    fun theAndroidxCardClosesOnATapOutsideItBelowAStatusBar() {
        val board = Robolectric.buildActivity(Activity::class.java).get()
        TapLeaderboardInternal.showTapUserProfile("", board, UserProfileDialogArguments(openId = "open-player2"))
        val card = launchCard()
        val container = card.findViewById<View>(R.id.profile_fragment_container)
        waitFor { card.findViewById<TextView>(R.id.profile_user_name).text == "Player Two" }
        // A status bar's height above the content, inside the window.
        val top = IntArray(2).also(container::getLocationInWindow)[1]
        // 100 px of top padding on the decor view moves the content down; the wait lasts until a
        // layout pass has moved the container, and its location is read again after that.
        card.window.decorView.setPadding(0, 100, 0, 0)
        card.window.decorView.requestLayout()
        waitFor { IntArray(2).also(container::getLocationInWindow)[1] != top }
        val at = IntArray(2).also(container::getLocationInWindow)

        // Sends a down and an up event 10 px right of the container's left edge, at height y.
        fun tap(y: Float) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10f, y, 0))
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 10f, y, 0))
        }
        // A tap 5 px above the container's bottom is inside it, so the card stays open; 20 px
        // below is outside and closes it. With a top of 300 and a height of 600 the taps land at
        // 895 and 920.
        tap(at[1] + container.height - 5f)
        assertFalse(card.isFinishing)
        tap(at[1] + container.height + 20f)
        assertTrue(card.isFinishing)
    }

    /** Starts the card that was asked for (from the app's context: a new task). */
    @Suppress("UNCHECKED_CAST")
    private fun launchCard(): Activity {
        // nextStartedActivity takes the intent off the application's queue, so each call sees the
        // next start; because the card is started from the application context, it must carry the
        // new-task flag.
        val intent = shadowOf(app).nextStartedActivity
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start and resume, so the views exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            // isShown drops views that are hidden themselves or sit under a hidden parent; texts
            // come back in depth-first layout order.
            if (view is TextView && view.isShown) found += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return found
    }

    private fun submitScore(login: String, score: Long) {
        val connection = URL("${server.baseUrl}/leaderboard/v1/scores/submit").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // The kid of a token issued for that login is sent as the bearer value.
        connection.setRequestProperty("Authorization", "Bearer " + server.state.issueToken(login).kid)
        connection.doOutput = true
        connection.outputStream.use {
            it.write("""{"submit_scores":[{"leaderboard_id":"high_score","score":$score}]}""".toByteArray())
        }
        // Any response other than 200 fails setUp at once.
        assertEquals(200, connection.responseCode)
    }

    /** Runs the main looper until [done] or 10 s. */
    private fun waitFor(done: () -> Boolean) {
        // The 10 s deadline is wall-clock time; each pass moves the looper's clock 20 ms and runs
        // what is due, and the short sleep gives work off the main thread time to go on.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        // The condition is checked once more, so one that turns true right at the deadline still
        // passes.
        assertTrue("timed out", done())
    }
}
