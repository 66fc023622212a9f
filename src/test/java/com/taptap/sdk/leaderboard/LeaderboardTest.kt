/*
 * Drives the leaderboard API against a local server, turning each callback-based call into a
 * Result by pumping the main looper until the answer arrives. Scores are submitted under several
 * signed-in players to build the public and friends boards. The tests then check ranks, paging,
 * the player-centred window, error codes, the broadcasts sent to registered callbacks when signed
 * out, and the web page with its script bridge. Each test gets a new server, and tearDown logs
 * out.
 */
package com.taptap.sdk.leaderboard

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.taptap.sdk.leaderboard.androidx.ResourceIds
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.leaderboard.androidx.delegate.LeaderboardDelegateActivity
import com.taptap.sdk.leaderboard.androidx.jsbridge.LeaderboardJSBManager
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest.ScoreItem
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.login.TapTapLogin
import localserver.LeaderboardRoutes
import localserver.LocalHost
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    private lateinit var server: LocalServer
    /**
     * Lazy, so the activity is created only after setUp has started the SDK.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(RuntimeEnvironment.getApplication(), server)
    }

    @After
    fun tearDown() {
        TapTapLogin.logout()
        server.stop()
    }

    /** Runs the main looper until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Answers come from network threads and are posted to the main looper. The loop keeps
        // idling it, sleeping 5 ms between rounds, until the condition holds or 10 s have passed,
        // so a missing answer cannot hang the test.
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The answer that [call] gives its callback: the response, or the failure's status. */
    private fun <T> answer(call: (ITapTapLeaderboardResponseCallback<T>) -> Unit): Result<T> {
        var result: Result<T>? = null
        call(object : ITapTapLeaderboardResponseCallback<T> {
            override fun onSuccess(response: T) {
                result = Result.success(response)
            }

            override fun onFailure(status: Int, message: String) {
                // The status is carried as the exception message so failure can parse it back into
                // an Int.
                result = Result.failure(Exception(status.toString()))
            }
        })
        idleUntil { result != null }
        // If the deadline passed without a callback, the test fails here instead of returning an
        // empty value.
        return result ?: error("no answer")
    }

    private fun failure(result: Result<*>) = result.exceptionOrNull()?.message?.toInt()

    private fun submit(login: String, vararg scores: Pair<String, Long>): SubmitScoresResponse {
        // Each submission signs in as the given login first, so the scores are recorded under that
        // player.
        LocalHost.signIn(activity, login)
        return answer<SubmitScoresResponse> {
            TapTapLeaderboard.submitScores(scores.map { (id, score) -> ScoreItem(id, score) }, it)
        }.getOrThrow()
    }

    private fun board(collection: String, nextPage: String? = null) = answer<LeaderboardScoresResponse> {
        TapTapLeaderboard.loadLeaderboardScores("high_score", collection, null, nextPage, it)
    }.getOrThrow()

    private fun LeaderboardScoresResponse.rows() = scores.map { it.rank to it.user?.openId }

    @Test
    fun publicBoardKeepsEachBestScoreInOrderAndPagesByToken() {
        submit("player2", "high_score" to 50L)
        // Two scores from one player in one call keep the best: 70 beats 40, so the last item
        // still reports 70.
        assertEquals(70L, submit("player1", "high_score" to 70L, "high_score" to 40L).items.last().bestScore)
        // With one row per page, the first page holds only the leader. Its nextPage token leads to
        // rank 2, and the empty token on the last page marks the end.
        server.routes(LeaderboardRoutes::class.java).pageSize = 1

        val first = board("public")
        assertEquals(listOf(1L to "open-player1"), first.rows())
        val second = board("public", first.nextPage)
        assertEquals(listOf(2L to "open-player2"), second.rows())
        assertEquals("", second.nextPage)
    }

    @Test
    fun friendsBoardPlayerCentredWindowAndOwnRank() {
        submit("player4", "high_score" to 100L)
        submit("minor", "high_score" to 5L)
        submit("player3", "high_score" to 30L)
        submit("player2", "high_score" to 20L)
        // player1 signs in last, so the calls below are made as player1.
        submit("player1", "high_score" to 10L)

        // player4 follows player1 without being followed back: not a friend
        assertEquals(listOf(1L to "open-player3", 2L to "open-player2", 3L to "open-player1"), board("friends").rows())
        val window = answer<LeaderboardScoresResponse> {
            TapTapLeaderboard.loadPlayerCenteredScores("high_score", "public", null, 3, it)
        }.getOrThrow()
        // Public order is 100, 30, 20, 10, 5, giving ranks 1 to 5. A window of 3 around player1 at
        // rank 4 covers ranks 3, 4 and 5.
        assertEquals(listOf(3L to "open-player2", 4L to "open-player1", 5L to "open-minor"), window.rows())
        val mine = answer<UserScoreResponse> {
            TapTapLeaderboard.loadCurrentPlayerLeaderboardScore("high_score", "friends", null, it)
        }.getOrThrow()
        // On the friends board player1 is third, after player3 and player2.
        assertEquals(3L, mine.currentUserScore?.rank)
    }

    @Test
    fun unknownBoardAndExpiredPeriodFailWithTheirCodes() {
        LocalHost.signIn(activity, "player1")
        // The expected code for an unknown leaderboard id is 500001; for a period that has ended
        // it is 500000.
        assertEquals(500001, failure(answer<SubmitScoresResponse> {
            TapTapLeaderboard.submitScores(listOf(ScoreItem("no_such_board", 1)), it)
        }))
        assertEquals(500000, failure(answer<UserScoreResponse> {
            TapTapLeaderboard.loadCurrentPlayerLeaderboardScore("daily_score", "public", "2000-01-01", it)
        }))
    }

    @Test
    fun signedOutTellsEveryRegisteredCallbackAndOpensNothing() {
        val heard = mutableListOf<String>()
        fun callback(name: String) = TapTapLeaderboardCallback { status, _ -> heard += "$name:$status" }
        val first = callback("first")
        val second = callback("second")
        val gone = callback("gone")
        listOf(first, second, gone).forEach(TapTapLeaderboard::registerLeaderboardCallback)
        // Only the first and second callbacks stay registered, so gone must never be heard.
        TapTapLeaderboard.unregisterLeaderboardCallback(gone)
        try {
            assertEquals(500102, failure(answer<SubmitScoresResponse> {
                TapTapLeaderboard.submitScores(listOf(ScoreItem("high_score", 1)), it)
            }))
            TapTapLeaderboard.openLeaderboard(activity, "high_score", "public")
            idleUntil { heard.size >= 4 }
            // The failed submit and the refused open each notify both remaining callbacks with
            // 500102, giving four entries in order.
            assertEquals(listOf("first:500102", "second:500102", "first:500102", "second:500102"), heard)
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            // The callbacks are removed in finally so later tests do not hear them even if an
            // assertion fails.
            listOf(first, second).forEach(TapTapLeaderboard::unregisterLeaderboardCallback)
        }
    }

    @Test
    fun openingTheBoardShowsThePageAndAnswersItsRequests() {
        LocalHost.signIn(activity, "player1")
        TapTapLeaderboard.openLeaderboard(activity, "high_score", "friends")
        // Robolectric records a started activity but does not launch it, so the host is built from
        // the recorded intent.
        val host = Robolectric.buildActivity(LeaderboardDelegateActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.fragments.single() as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        val root = dialog.requireView()
        val web = root.findViewById<ViewGroup>(ResourceIds.id.webViewContainer).getChildAt(0) as WebView
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("${server.baseUrl}/leaderboard/v1/page?leaderboard_id=high_score&collection=friends", page)
        // The served page must contain the bridge's name, the one the page's script uses to reach
        // the native side.
        assertTrue(URL(page).readText().contains(LeaderboardJSBManager.NAME))

        // The page's first request, as its script sends it; nobody has a score yet
        val bridge = shadowOf(web).getJavascriptInterface(LeaderboardJSBManager.NAME) as LeaderboardJSBManager
        // Simulates the page's first request through the bridge, exactly as its script would send
        // it.
        bridge.postMessage("""{"callbackId":"cb1","handlerName":"loadLeaderboardScores","data":{"leaderboard_id":"high_score","collection":"friends","continuation_token":""}}""")
        idleUntil { shadowOf(web).lastEvaluatedJavascript?.contains("cb1") == true }
        val answer = shadowOf(web).lastEvaluatedJavascript
        // The response data is embedded as a JSON string inside the reply, so the empty scores
        // array appears with escaped quotes.
        assertTrue(answer, answer.contains("\"success\":true") && answer.contains("\\\"scores\\\":[]"))
        // With no scores on the board, the native empty-state title is shown.
        assertEquals(View.VISIBLE, root.findViewById<View>(ResourceIds.id.tv_empty_title).visibility)

        root.findViewById<View>(ResourceIds.id.leaderboard_web_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing the board is expected to finish the host activity, not only the dialog.
        assertTrue(host.isFinishing)
    }
}
