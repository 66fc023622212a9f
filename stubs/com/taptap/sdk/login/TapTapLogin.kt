/*
 * Stand-in for the sign-in service (not rebuilt here). With no screen, it signs in the account
 * that the app's `tap_login_account` meta-data names, by asking the SDK server for that account's
 * tokens, and keeps it until logout.
 */
package com.taptap.sdk.login

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object TapTapLogin {
    const val STATUS_LOGGED_IN = 200001
    const val STATUS_LOGGED_OUT = 200004

    /** The meta-data naming the account to sign in (its login name on the server). */
    const val META_LOGIN_ACCOUNT = "tap_login_account"

    @Volatile
    private var account: TapTapAccount? = null
    private val callbacks = CopyOnWriteArrayList<TapTapLoginCallback>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val api by lazy { TapHttp.newBuilder("TapLogin", "1.0").build() }

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = account

    /** Signs in the configured account; [callback] and the login callbacks hear on the main thread. */
    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        val login = configuredAccount(activity)
        scope.launch {
            val param = api.postJson("/login/v1/token").addBody(JSONObject().put("account", login))
            val result = TapHttpCall(
                param,
                TapHttpParser.SdkDefaultParser { TapJson.json.decodeFromJsonElement(TapTapAccount.serializer(), it) },
                TapHttpRetry.SdkDefault(param.backoffHandler),
            ).enqueueResult()
            Handler(Looper.getMainLooper()).post {
                val signedIn = result.getOrNull()
                if (signedIn == null) {
                    callback.onFail(TapTapException(result.exceptionOrNull()?.message ?: "login failed"))
                } else {
                    account = signedIn
                    callbacks.forEach { it.onLoginStatusChange(STATUS_LOGGED_IN) }
                    callback.onSuccess(signedIn)
                }
            }
        }
    }

    @JvmStatic
    fun logout() {
        if (account == null) return
        account = null
        callbacks.forEach { it.onLoginStatusChange(STATUS_LOGGED_OUT) }
    }

    @JvmStatic
    fun registerLoginCallback(callback: TapTapLoginCallback) {
        callbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun unregisterLoginCallback(callback: TapTapLoginCallback) {
        callbacks.remove(callback)
    }

    private fun configuredAccount(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(META_LOGIN_ACCOUNT).orEmpty()
}
