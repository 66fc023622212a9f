/*
 * Runs a GET and a POST through each of the SDK's two HTTP stacks against a local server whose
 * routes echo the caller's open id and the `q` parameter. Each test starts the server and points
 * the SDK at it, then logs out and stops the server afterwards. The tests cover three cases: a
 * signed-in caller whose token reaches the server, a signed-out caller whose 401 error must come
 * back with its code and message, and a stopped server, which must end in a network failure after
 * retries.
 */
package com.taptap.sdk.kit.internal.http

import android.app.Activity
import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.login.TapTapLogin
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import localserver.LocalHost
import localserver.LocalRoutes
import localserver.LocalServer
import localserver.LocalState
import org.json.JSONObject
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException

/** A GET and a POST that answer the caller's open id and the `q` they were sent. */
class EchoRoutes(state: LocalState) : LocalRoutes(state) {
    init {
        get("/test/v1/echo") { call -> echo(call.requireAccount().openId, call.queryParam("q")) }
        post("/test/v1/echo") { call -> echo(call.requireAccount().openId, call.bodyString("q")) }
    }

    private fun echo(openId: String, q: String) = buildJsonObject {
        put("open_id", openId)
        put("q", q)
    }
}

/**
 * Both fields default to empty strings, so a response lacking either key still decodes.
 */
@Serializable
data class Echo(@SerialName("open_id") val openId: String = "", val q: String = "")

interface EchoApi {
    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's path rather than
     * from the host root.
     */
    @GET("test/v1/echo")
    suspend fun get(@Query("q") q: String): Echo

    @POST("test/v1/echo")
    suspend fun post(@Body body: Echo): Echo
}

/** The two HTTP stacks, TapHttp and provideRetrofit, each with a GET and a POST. */
@RunWith(RobolectricTestRunner::class)
class SdkHttpTest {
    private lateinit var server: LocalServer
    /**
     * Both clients are lazy so they are built only after setUp has started the SDK against the
     * local server.
     */
    private val tapHttp by lazy { TapHttp.newBuilder("Test", "1.0").enableAuthorization().build() }
    private val retrofitApi by lazy { provideRetrofit(baseUrl).create(EchoApi::class.java) }

    @Before
    fun setUp() {
        server = LocalServer.start(::EchoRoutes)
        LocalHost.startSdk(RuntimeEnvironment.getApplication(), server)
    }

    @After
    fun tearDown() {
        TapTapLogin.logout()
        server.stop()
    }

    private fun tapHttpCalls(): List<Result<JsonObject>> = runBlocking {
        listOf(
            tapHttp.get("test/v1/echo").addQuery("q", "hi"),
            tapHttp.postJson("/test/v1/echo").addBody(JSONObject().put("q", "hi")),
        ).map { TapHttpCall(it, TapHttpParser.SdkDefaultParser { data -> data }, TapHttpRetry.SdkDefault(it.backoffHandler)).enqueueResult() }
    }

    private fun retrofitCalls(): List<Result<Echo>> = runBlocking {
        listOf(
            runCatching { RetryUtils.retry(RetryStrategy.Fixed()) { retrofitApi.get("hi") } },
            runCatching { RetryUtils.retry(RetryStrategy.Fixed()) { retrofitApi.post(Echo(q = "hi")) } },
        )
    }

    @Test
    fun signedInAccountsTokenReachesTheServer() {
        // Signing in before any request ensures the token carries this account's open id.
        val account = LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), "player1")
        for (data in tapHttpCalls().map { it.getOrThrow() }) {
            assertEquals(JsonPrimitive(account.openId), data["open_id"])
            assertEquals(JsonPrimitive("hi"), data["q"])
        }
        for (echo in retrofitCalls().map { it.getOrThrow() }) {
            assertEquals(Echo(account.openId, "hi"), echo)
        }
    }

    @Test
    fun serverErrorsReachTheCallerWithCodeAndMessage() {
        val message = "not signed in or token not valid"
        // No one is signed in here, because tearDown logs out after each test.
        for (result in tapHttpCalls()) {
            val error = result.exceptionOrNull() as TapHttpException.ServerError
            assertEquals(401, error.error.code)
            assertEquals(message, error.message)
        }
        for (result in retrofitCalls()) {
            val error = result.exceptionOrNull() as TapNetworkException
            assertEquals(401, error.err.code)
            assertEquals(message, error.err.msg)
        }
    }

    @Test
    fun unreachableServerFailsAfterRetries() {
        // With the server stopped, every attempt fails to connect. TapHttp is expected to wrap
        // this as NetworkError, while Retrofit passes the raw IOException through rather than a
        // TapNetworkException.
        server.stop()
        for (result in tapHttpCalls()) {
            assertTrue(result.exceptionOrNull() is TapHttpException.NetworkError)
        }
        for (result in retrofitCalls()) {
            val error = result.exceptionOrNull()
            assertTrue(error is IOException)
            assertFalse(error is TapNetworkException)
        }
    }
}
