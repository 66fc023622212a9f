package com.taptap.sdk.login

import android.app.Activity
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import localserver.LocalHost
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: LocalServer
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).get() }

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

    @Test
    fun signInKeepsTheAccountUntilLogoutAndTellsTheCallbacks() {
        val statuses = mutableListOf<Int>()
        val callback = object : TapTapLoginCallback {
            override fun onLoginStatusChange(status: Int) {
                statuses += status
            }
        }
        ServiceManager.getService(LoginService::class.java)!!.registerTapLoginCallback(callback)
        try {
            val account = LocalHost.signIn(activity, "player2")
            assertEquals("open-player2", account.openId)
            assertEquals("player2", server.state.accountByToken(account.accessToken!!.kid)?.login)
            assertSame(account, TapTapLogin.getCurrentTapAccount())
            assertSame(account, ServiceManager.getService(LoginService::class.java)?.currentTapAccount)

            TapTapLogin.logout()
            assertNull(TapTapLogin.getCurrentTapAccount())
            assertEquals(listOf(TapTapLogin.STATUS_LOGGED_IN, TapTapLogin.STATUS_LOGGED_OUT), statuses)
        } finally {
            TapTapLogin.unregisterLoginCallback(callback)
        }
    }

    @Test
    fun unknownAccountFails() {
        val error = assertThrows(TapTapException::class.java) { LocalHost.signIn(activity, "nobody") }
        assertEquals("unknown account: nobody", error.message)
        assertNull(TapTapLogin.getCurrentTapAccount())
    }
}
