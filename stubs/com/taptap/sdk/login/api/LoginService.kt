/* Stand-in for the sign-in service's interface (the service is not rebuilt here). */
package com.taptap.sdk.login.api

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.login.TapTapLoginCallback
import com.taptap.sdk.servicemanager.ServiceManager

/** Sign-in for other modules, found through ServiceManager. */
interface LoginService : TapAccountSource, ServiceManager.Service {
    fun <T> loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<T>, clazz: Class<T>)

    fun logout()

    fun registerTapLoginCallback(callback: TapTapLoginCallback)
}
