/*
 * Tests the compliance check that runs after login: the codes the compliance callback reports, the
 * real-name dialogs, play sessions and payment limits, all against a local server. login and
 * isLogin reproduce the game's two entry points. Both end in startup, which registers a new
 * callback that appends to codes and keeps the latest extras. awaitCode and awaitDialog then drive
 * the main looper until the expected result appears. Each test starts a fresh server and SDK and a
 * resumed AppCompatActivity, and tearDown clears the check's static state before logging out.
 */
package com.taptap.sdk.compliance

import android.app.Dialog
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.compliance.bean.CheckPaymentResult
import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.compliance.bean.UserAntiConfig
import com.taptap.sdk.compliance.internal.FetchUserAntiConfigCallback
import com.taptap.sdk.compliance.internal.TapComplianceInternal
import com.taptap.sdk.compliance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import kotlinx.serialization.json.JsonElement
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The game's login and isLogin jobs (TapTapSdkManager's calls) and the payment check. */
@RunWith(RobolectricTestRunner::class)
class ComplianceTest {
    private lateinit var server: LocalServer
    private lateinit var controller: ActivityController<AppCompatActivity>
    private val activity get() = controller.get()
    /**
     * Shared by every callback registered in a test, and cleared by awaitCode after each check.
     */
    private val codes = mutableListOf<Int>()
    /**
     * Only the extras of the latest report are kept.
     */
    private var extras: Map<String, *>? = null

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(RuntimeEnvironment.getApplication(), server)
        // setup() takes the activity through create, start and resume, so it is in the foreground
        // when the check starts; the session test later pauses, stops and restarts it.
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // The check's state is static: the next test's activities must not enter this player's game.
        TapActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(TapComplianceInternal.appLifecycleCallback)
        UserModel.updateCurrentUserInfo(null)
        TapTapLogin.logout()
        server.stop()
    }

    /** TapTapSdkManager.login(): three scopes, then the check for the signed-in account. */
    private fun login(login: String) {
        LocalHost.useAccount(activity, login)
        val scopes = arrayOf("public_profile", "user_friends", "basic_info")
        TapTapLogin.loginWithScopes(activity, scopes, object : TapTapCallback<TapTapAccount> {
            override fun onSuccess(account: TapTapAccount) = startup(account)

            // A failed login throws from the callback, which fails the test.
            override fun onFail(exception: TapTapException) = throw exception
        })
    }

    /** TapTapSdkManager.isLogin(): the check for the stored account. */
    private fun isLogin() = startup(TapTapLogin.getCurrentTapAccount()!!)

    private fun startup(account: TapTapAccount) {
        // No callback is ever removed here, so after n startups every report is recorded n times.
        TapTapCompliance.registerComplianceCallback { code, extras ->
            codes += code
            this.extras = extras
        }
        TapTapCompliance.startup(activity, account.unionId)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what, condition())
    }

    /** Each startup registers one more callback, as the game does, so every one of them hears [expected]. */
    private fun awaitCode(expected: Int) {
        waitFor("code $expected, got $codes") { codes.isNotEmpty() }
        // Comparing as a set accepts any number of copies but no other code; clear then readies
        // the list for the next step.
        assertEquals(setOf(expected), codes.toSet())
        codes.clear()
    }

    private fun awaitDialog(viewId: Int): Dialog {
        waitFor("a dialog with view $viewId") {
            // Only the latest dialog is examined, and it must be showing and contain viewId, so an
            // older dialog that is still open does not end the wait.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<android.view.View>(viewId) != null } == true
        }
        return ShadowDialog.getLatestDialog()
    }

    /** A valid ID card number of someone [age] years old. */
    private fun idCard(age: Long): String {
        // Six fixed digits, then the birth date as yyyyMMdd one day more than age years back, so
        // that the age is already reached, then three fixed digits make the 17-character head.
        val head = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123"
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // The check character is picked from the string by the weighted digit sum modulo 11, with
        // one weight per head digit.
        return head + "10X98765432"[head.indices.sumOf { (head[it] - '0') * weights[it] } % 11]
    }

    @Test
    fun adultPassesWith500MinorIsShutOutWith1100AndABadClientFailsWith1200() {
        login("player1")
        awaitCode(500)
        assertFalse(TapComplianceInternal.canPlay) // adults are not timed

        TapTapLogin.logout()
        // Switching accounts goes through logout and signIn with no login dialog, and isLogin then
        // checks the stored minor.
        LocalHost.signIn(activity, "minor")
        isLogin()
        awaitCode(1100)

        TapComplianceInternal.clientId = "" // the next test's SDK start sets it again
        isLogin()
        awaitCode(1200)
        assertEquals("应用配置参数无效", extras?.get("description"))
    }

    @Test
    fun anAntiAddictionConfigWithoutRealNameStateFails() {
        var failed: TapTapException? = null
        // Called directly with an empty UserAntiConfig to reach the failure branch without the
        // server.
        FetchUserAntiConfigCallback(IdentityVerifyState(), object : TapTapCallback<IdentityVerifyState> {
            override fun onSuccess(result: IdentityVerifyState) = throw AssertionError("no config, no success")

            override fun onFail(exception: TapTapException) {
                failed = exception
            }
        }).onSuccess(UserAntiConfig())
        assertTrue(failed != null)
    }

    @Test
    fun unverifiedPlayerClosesOrCompletesTheRealNameStep() {
        login("newcomer")
        val fastAuth = awaitDialog(R.id.compliance_fast_auth)
        fastAuth.findViewById<TextView>(R.id.compliance_close).performClick()
        // Closing the first real-name dialog ends the check with 9002.
        awaitCode(9002)

        isLogin()
        awaitDialog(R.id.compliance_fast_auth).findViewById<Button>(R.id.compliance_manual).performClick()
        val form = awaitDialog(R.id.compliance_submit)
        form.findViewById<EditText>(R.id.compliance_name).setText("张三")
        // This number is refused with a toast while the form stays open.
        form.findViewById<EditText>(R.id.compliance_id_card).setText("110101200001011230")
        form.findViewById<Button>(R.id.compliance_submit).performClick()
        waitFor("bad ID refused") { ShadowToast.getTextOfLatestToast() == "身份证号码无效" }
        assertTrue(form.isShowing)

        // A valid number for a 22-year-old completes verification: the check reports 500, the
        // server marks the account verified, and both dialogs close.
        form.findViewById<EditText>(R.id.compliance_id_card).setText(idCard(22))
        form.findViewById<Button>(R.id.compliance_submit).performClick()
        awaitCode(500)
        assertTrue(server.state.accounts.getValue("newcomer").verified)
        assertFalse(form.isShowing)
        assertFalse(fastAuth.isShowing)
    }

    @Test
    fun manualEntryThatDisagreesWithTheAccountWaitsForReview() {
        login("newcomer")
        awaitDialog(R.id.compliance_fast_auth).findViewById<Button>(R.id.compliance_manual).performClick()
        val form = awaitDialog(R.id.compliance_submit)
        form.findViewById<EditText>(R.id.compliance_name).setText("张三")
        form.findViewById<EditText>(R.id.compliance_id_card).setText(idCard(30))
        // As the test's name says, this entry disagrees with the account, so instead of 500 a
        // dialog with a single button follows, and dismissing it reports 9002.
        form.findViewById<Button>(R.id.compliance_submit).performClick()
        awaitDialog(R.id.compliance_button).findViewById<Button>(R.id.compliance_button).performClick()
        awaitCode(9002)

        isLogin()
        // On the next check that dialog shows again without the form, and the account stays
        // unverified.
        awaitDialog(R.id.compliance_button).findViewById<Button>(R.id.compliance_button).performClick()
        awaitCode(9002)
        assertFalse(server.state.accounts.getValue("newcomer").verified)
    }

    @Test
    fun admittedMinorPlaysInSessionsAndIsRefusedPaymentsOverTheLimit() {
        val routes = server.routes(ComplianceRoutes::class.java)
        // Lowering the server's minimum age admits the minor, who now passes with 500 and, unlike
        // the adult, gets canPlay true.
        routes.minimumAge = 8
        login("minor")
        awaitCode(500)
        assertTrue(TapComplianceInternal.canPlay)
        waitFor("a play session") { routes.sessions.size == 1 }
        // Pausing and stopping the activity ends the server session, and starting it again opens a
        // new one, so sessions follow the foreground.
        controller.pause().stop()
        waitFor("the session ends in the background") { routes.sessions.isEmpty() }
        controller.start()
        waitFor("a new session in the foreground") { routes.sessions.size == 1 }

        val results = mutableListOf<CheckPaymentResult>()
        val check = object : TapTapCallback<CheckPaymentResult> {
            override fun onSuccess(result: CheckPaymentResult) {
                results += result
            }

            override fun onFail(exception: TapTapException) = throw exception
        }
        // 6000 is refused as a single payment over 50 yuan, so amounts are in hundredths of a
        // yuan.
        TapTapCompliance.checkPaymentLimit(activity, 6000, check)
        waitFor("a single payment over 50 yuan refused") { results.size == 1 }
        assertFalse(results[0].status)
        val reminder = awaitDialog(R.id.compliance_button)
        assertEquals(results[0].description, reminder.findViewById<TextView>(R.id.compliance_message).text.toString())
        assertEquals("返回游戏", reminder.findViewById<Button>(R.id.compliance_button).text.toString())
        reminder.findViewById<Button>(R.id.compliance_button).performClick()

        var submitted = 0
        // Four submissions of 5000 add up to 20000, the test's 200 yuan for the month, so even the
        // 100 checked next is refused.
        repeat(4) {
            TapTapCompliance.submitPayment(5000, object : TapTapCallback<JsonElement> {
                override fun onSuccess(result: JsonElement) {
                    submitted++
                }

                override fun onFail(exception: TapTapException) = throw exception
            })
        }
        waitFor("four payments recorded") { submitted == 4 }
        TapTapCompliance.checkPaymentLimit(activity, 100, check)
        waitFor("the month's 200 yuan used up") { results.size == 2 }
        assertFalse(results[1].status)
        assertTrue(awaitDialog(R.id.compliance_button).isShowing)
    }
}
