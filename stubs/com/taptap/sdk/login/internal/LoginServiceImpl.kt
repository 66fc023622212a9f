/* Stand-in for the sign-in service's implementation (the service is not rebuilt here). */
package com.taptap.sdk.login.internal

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.TapTapLoginCallback
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.annotation.Service

@Service
internal class LoginServiceImpl : LoginService {
    override fun getCurrentTapAccount(): TapTapAccount? = TapTapLogin.getCurrentTapAccount()

    override fun <T> loginWithScopes(
        activity: Activity,
        scopes: Array<String>,
        callback: TapTapCallback<T>,
        clazz: Class<T>,
    ) {
        TapTapLogin.loginWithScopes(activity, scopes, object : TapTapCallback<TapTapAccount> {
            override fun onSuccess(result: TapTapAccount) = callback.onSuccess(clazz.cast(result))

            override fun onFail(exception: TapTapException) = callback.onFail(exception)

            override fun onCancel() = callback.onCancel()
        })
    }

    override fun logout() = TapTapLogin.logout()

    override fun registerTapLoginCallback(callback: TapTapLoginCallback) =
        TapTapLogin.registerLoginCallback(callback)
}
