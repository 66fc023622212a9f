/*
 * Checks achievement unlocking, step increments, failure reports and the list screen against a
 * local server, with a Recorder callback registered around each test. Every test first signs
 * player1 in on a freshly started server. hear runs one call, drives the main looper until the
 * Recorder gains an entry and returns that entry, so each call's answer is compared as a single
 * string.
 */
package com.taptap.sdk.achievement

import android.app.Activity
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.taptap.sdk.achievement.internal.ui.AchievementListActivity
import com.taptap.sdk.login.TapTapLogin
import localserver.LocalHost
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Unlock, increment and the list screen, run through TapTapAchievement as TapTapSdkManager calls it. */
@RunWith(RobolectricTestRunner::class)
class AchievementTest {
    private lateinit var server: LocalServer
    private val app = RuntimeEnvironment.getApplication()

    /** Records what a callback hears, as "success <code> <result>" or "failure <id> <code> <message>". */
    private class Recorder : TapAchievementCallback {
        val heard = mutableListOf<String>()
        override fun onAchievementSuccess(code: Int, result: TapTapAchievementResult?) {
            heard += "success $code ${result?.currentSteps}/${result?.totalSteps} unlocked=${result?.unlocked}"
        }

        override fun onAchievementFailure(achievementId: String, code: Int, errorMessage: String) {
            heard += "failure $achievementId $code $errorMessage"
        }
    }

    private val recorder = Recorder()

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
        LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), "player1")
        // Registered after signing in and removed in tearDown before logout, so the Recorder is
        // attached for the span of one test.
        TapTapAchievement.registerCallback(recorder)
    }

    @After
    fun tearDown() {
        TapTapAchievement.unregisterCallback(recorder)
        TapTapLogin.logout()
        server.stop()
    }

    /** Runs the main looper until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up after ten seconds. Idling the main looper delivers posted callbacks, and the 5
        // ms sleep leaves time for work off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        check(done()) { "no answer" }
    }

    /** Runs [call] and returns what the recorder heard from it. */
    private fun hear(call: () -> Unit): String {
        val before = recorder.heard.size
        call()
        // Waits for any growth, so if a call reported twice, a later hear would still return the
        // latest entry.
        waitUntil { recorder.heard.size > before }
        return recorder.heard.last()
    }

    @Test
    fun unlockReportsSuccessAndTheScreenShowsItUnlocked() {
        // An unlock of a non-step achievement reports 1/0 steps. The increment's answer is only
        // waited for, so the list then shows win_10 at 3 of 10.
        assertEquals("success ${TapTapAchievement.CODE_UNLOCKED} 1/0 unlocked=true", hear { TapTapAchievement.unlock("first_win") })
        hear { TapTapAchievement.increment("win_10", 3) }

        TapTapAchievement.showAchievements()
        // showAchievements starts the list screen through the application, so its intent is taken
        // from the shadow and the activity is built from it by hand.
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(AchievementListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.tap_achievement_list)
        waitUntil { list.adapter != null }
        val rows = (0 until list.adapter.count).map { i ->
            val row = list.adapter.getView(i, null, list)
            row.findViewById<TextView>(R.id.tap_achievement_name).text.toString() + ": " +
                row.findViewById<TextView>(R.id.tap_achievement_state).text
        }
        assertEquals(listOf("首次胜利: 已解锁", "胜利十场: 进度 3/10", "收集五十枚金币: 进度 0/50"), rows)
    }

    @Test
    fun incrementsAddUpAndReachingTheTargetUnlocks() {
        assertEquals("success ${TapTapAchievement.CODE_PROGRESS} 4/10 unlocked=false", hear { TapTapAchievement.increment("win_10", 4) })
        assertEquals("success ${TapTapAchievement.CODE_PROGRESS} 9/10 unlocked=false", hear { TapTapAchievement.increment("win_10", 5) })
        // Worked example: 4 + 5 + 3 = 12 steps, yet the third answer reports 10/10 with
        // CODE_UNLOCKED, so progress stops at the target.
        assertEquals("success ${TapTapAchievement.CODE_UNLOCKED} 10/10 unlocked=true", hear { TapTapAchievement.increment("win_10", 3) })
    }

    @Test
    fun badRequestsReportFailure() {
        assertEquals("failure nope 404 unknown achievement: nope", hear { TapTapAchievement.unlock("nope") })
        assertEquals("failure first_win 400 achievement first_win is not step-based",
            hear { TapTapAchievement.increment("first_win", 1) })
        // Once signed out, even a valid unlock of first_win fails with 401.
        TapTapLogin.logout()
        assertEquals("failure first_win 401 not signed in or token not valid", hear { TapTapAchievement.unlock("first_win") })
    }

    @Test
    fun unregisteredCallbackHearsNothing() {
        val gone = Recorder()
        TapTapAchievement.registerCallback(gone)
        TapTapAchievement.unregisterCallback(gone)
        // One successful call and one failing call, so both callback paths run while gone is
        // unregistered; the shared recorder still hears both.
        hear { TapTapAchievement.unlock("first_win") }
        hear { TapTapAchievement.unlock("nope") }
        assertEquals(emptyList<String>(), gone.heard)
    }
}
