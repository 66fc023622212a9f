/*
 * Part of the local server that stands in for the SDK's backend: for tests and the start command,
 * which run the app under Robolectric. It writes the app's settings (manifest <meta-data>) through
 * Robolectric's package manager, so that the SDK reads them as it would on a device.
 */
package localserver

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.taptap.sdk.initializer.TapTapSdk
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import org.robolectric.Shadows.shadowOf

object LocalHost {

    /** Points the app's server setting at [server]; call before the SDK starts. */
    @JvmStatic
    fun useServer(context: Context, server: LocalServer) =
        putMetaData(context, TapTapSdkOptions.META_SERVER_URL, server.baseUrl)

    /** Names the account that sign-in signs in. */
    @JvmStatic
    fun useAccount(context: Context, login: String) =
        putMetaData(context, TapTapLogin.META_LOGIN_ACCOUNT, login)

    /** Points the app at [server] and starts the SDK with the manifest's settings, as MainActivity does. */
    @JvmStatic
    fun startSdk(context: Context, server: LocalServer) {
        useServer(context, server)
        TapTapSdk.init(context, TapTapSdkOptions.fromManifest(context))
    }

    /**
     * Signs in the account [login] through the sign-in stand-in and waits for the answer, running
     * the main looper (call it on the test's main thread). Throws the sign-in failure.
     */
    @JvmStatic
    fun signIn(activity: Activity, login: String): TapTapAccount {
        useAccount(activity, login)
        var result: Result<TapTapAccount>? = null
        TapTapLogin.loginWithScopes(activity, arrayOf("public_profile"), object : TapTapCallback<TapTapAccount> {
            override fun onSuccess(account: TapTapAccount) {
                result = Result.success(account)
            }

            override fun onFail(exception: TapTapException) {
                result = Result.failure(exception)
            }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return (result ?: error("sign-in did not answer")).getOrThrow()
    }

    @JvmStatic
    fun putMetaData(context: Context, name: String, value: String) {
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!
        (info.metaData ?: Bundle().also { info.metaData = it }).putString(name, value)
    }
}
