/*
 * Robolectric tests for review, rep, share and moments, each against a fresh LocalServer.
 * installStoreApp registers the "com.taptap" package with the shadow package manager, which
 * switches the SDK from the web path to the store-app path within a test. awaitMain runs the main
 * looper until the value it polls is non-null, giving up after 10 s. tearDown clears the moment
 * callback, signs out and stops the server.
 */
package com.taptap.sdk.smallmodules

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.ViewGroup
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.moment.TapTapMoment
import com.taptap.sdk.moment.internal.TapMomentActivity
import com.taptap.sdk.moment.legacy.widget.JavaScriptBridgeWebView
import com.taptap.sdk.rep.TapTapRep
import com.taptap.sdk.rep.internal.TapRepResultCallback
import com.taptap.sdk.review.TapTapReview
import com.taptap.sdk.review.internal.TapReviewActivity
import com.taptap.sdk.share.TapTapShareBuilder
import localserver.LocalHost
import localserver.LocalServer
import localserver.MomentRoutes
import localserver.RepRoutes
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
import org.robolectric.shadows.ShadowLog
import java.net.URL

/** Review, rep, share and moments: what each hands over to the store app or shows, built from the caller's input. */
@RunWith(RobolectricTestRunner::class)
class SmallModulesTest {
    private lateinit var server: LocalServer
    /**
     * A getter, so each read returns the current Robolectric application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * setup() takes the activity through create, start and resume, unlike a bare get().
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
    }

    @After
    fun tearDown() {
        TapTapMoment.setCallback(null)
        TapTapLogin.logout()
        server.stop()
    }

    /**
     * Only the package name is set. Before this call the SDK finds no such package and takes its
     * web or fail-URL path.
     */
    private fun installStoreApp() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.taptap"
            applicationInfo = ApplicationInfo().apply { packageName = "com.taptap" }
        })
    }

    /**
     * Returns the first non-null value; after 10 s, error() throws IllegalStateException with "no
     * answer".
     */
    private fun <T> awaitMain(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(5)
        }
        error("no answer")
    }

    @Test
    fun reviewOpensTheStoreAppPageAndReadsItsCodeOrTheWebPageWithoutTheApp() {
        TapTapReview.openReview()
        // Without the store app, the review page on the local server opens, with client_id set to
        // demo_client.
        assertEquals("${server.baseUrl}/review?client_id=demo_client", shadowOf(app).nextStartedActivity.dataString)

        installStoreApp()
        TapTapReview.openReview()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TapReviewActivity::class.java.name, started.component?.className)
        // Building TapReviewActivity runs it, and it starts the store app for a result with a
        // tapsdk review URI.
        val screen = Robolectric.buildActivity(TapReviewActivity::class.java, started).setup().get()
        val review = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("com.taptap", review.`package`)
        assertEquals("tapsdk://review?client_id=demo_client", review.dataString)

        // A RESULT_OK whose "data" extra is JSON with code "posted" finishes the screen and is
        // logged under the TapReview tag.
        shadowOf(screen).receiveResult(review, Activity.RESULT_OK, Intent().putExtra("data", """{"code":"posted"}"""))
        assertTrue(screen.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("TapReview").any { it.msg.endsWith("code posted") })
    }

    @Test
    fun repOpensWhatTheServerNamesAndReportsAnUnknownLink() {
        // The rep route maps this link to a tapsdk URI; open() below waits on the main looper for
        // either result.
        server.routes(RepRoutes::class.java).links["https://links.example/a"] = "tapsdk://app/42"
        fun open(url: String): String {
            var outcome: String? = null
            TapTapRep.open(url, object : TapRepResultCallback {
                override fun onRepSuccess() {
                    outcome = "success"
                }

                override fun onRepFail(code: Int, msg: String) {
                    outcome = "$code $msg"
                }
            })
            return awaitMain { outcome }
        }

        assertEquals("success", open("https://links.example/a"))
        assertEquals("tapsdk://app/42", shadowOf(app).nextStartedActivity.dataString)

        // A link the route does not know fails with UNKNOWN_LINK and a message naming the URL, and
        // no activity starts.
        assertEquals("${RepRoutes.UNKNOWN_LINK} unknown link: https://links.example/b", open("https://links.example/b"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun sharePutsThePostIntoTheStoreAppIntentOrOpensTheFailUrl() {
        // Hashtag ids and the group label are passed as JSON array strings and must come through
        // unchanged as query parameters.
        val share = TapTapShareBuilder().addTitle("My run").addContents("Level 3 in 40 s")
            .addHashtagIds("""["t1","t2"]""").addGroupLabelId("""["speedrun"]""")
            .addFailUrl("https://fail.example/post").build()

        share.share(activity)
        // Without the store app, share opens the fail URL.
        assertEquals("https://fail.example/post", shadowOf(activity).nextStartedActivity.dataString)

        installStoreApp()
        share.share(activity)
        val post = shadowOf(activity).nextStartedActivity
        assertEquals("com.taptap", post.`package`)
        val uri = post.data!!
        assertEquals("tapsdk://post", "${uri.scheme}://${uri.authority}")
        assertEquals("demo_client", uri.getQueryParameter("client_id"))
        assertEquals("My run", uri.getQueryParameter("title"))
        assertEquals("Level 3 in 40 s", uri.getQueryParameter("contents"))
        assertEquals("""["t1","t2"]""", uri.getQueryParameter("hashtag_ids"))
        assertEquals("""["speedrun"]""", uri.getQueryParameter("group_label_id"))
    }

    @Test
    fun openSceneLoadsTheScenePageWhoseBridgeGivesTheTokenAndSignsOutOnAnAuthError() {
        // The signed-in account's token `kid` is what the bridge must later return.
        val account = LocalHost.signIn(activity, "player1")
        TapTapMoment.openScene("taprl0788695001")
        val started = shadowOf(app).nextStartedActivity
        assertEquals("taprl0788695001", started.getStringExtra(TapMomentActivity.EXTRA_SCENE_ID))
        val screen = Robolectric.buildActivity(TapMomentActivity::class.java, started).setup().get()
        // The web view is expected as the first child of the content view's first child; a
        // different layout would make this cast fail.
        val root = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val webView = root.getChildAt(0) as JavaScriptBridgeWebView

        val page = shadowOf(webView).lastLoadedUrl
        assertEquals("${server.baseUrl}/moment/scene/taprl0788695001?client_id=demo_client", page)
        // Fetches the scene page from the local server on the test thread.
        assertTrue(URL(page).readText().contains("taprl0788695001"))

        val bridge = shadowOf(webView).getJavascriptInterface(JavaScriptBridgeWebView.BRIDGE_NAME)
        // The bridge object is taken from the shadow by its registered name, and callHandler is
        // called through reflection with (handler name, parameters, callback id).
        val call = bridge.javaClass.getMethod("callHandler", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
        call.invoke(bridge, "getAccessToken", "", "cb1")
        // The bridge answers by evaluating JavaScript that calls window.onBridgeResponse with the
        // same callback id and includes the token.
        val answer = awaitMain { shadowOf(webView).lastEvaluatedJavascript }
        assertTrue(answer, answer.startsWith("window.onBridgeResponse && window.onBridgeResponse(\"cb1\"") &&
            answer.contains(account.sdkToken!!.kid))

        // A checkResponse with success false and an "unauthorized" error must sign the player out
        // once the main looper has run.
        call.invoke(bridge, "checkResponse", """{"success":false,"data":{"error":"unauthorized"}}""", "cb2")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(TapTapLogin.getCurrentTapAccount())
    }

    @Test
    fun fetchNotificationDeliversTheStoredUnreadCount() {
        // The route stores 7 unread items for player1; fetchNotification reports code 20000 and
        // the count as the string "7".
        server.routes(MomentRoutes::class.java).unread["player1"] = 7
        LocalHost.signIn(activity, "player1")
        var heard: Pair<Int, String?>? = null
        TapTapMoment.setCallback(object : TapTapMoment.TapTapMomentCallback {
            override fun onCallback(code: Int, result: String?) {
                heard = code to result
            }
        })
        TapTapMoment.fetchNotification()
        assertEquals(20000 to "7", awaitMain { heard })
    }
}
