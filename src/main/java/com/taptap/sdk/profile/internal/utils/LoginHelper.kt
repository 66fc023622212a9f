/*
 * Answers login questions by looking up the login service once through the service manager and
 * comparing ids with its current account.
 */
package com.taptap.sdk.profile.internal.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager

object LoginHelper {

    /**
     * 当前登录服务对象
     */
    val loginService: LoginService? by lazy {
        ServiceManager.getService(LoginService::class.java)
    }

    /**
     * 判断当前的账户是否处于登录状态
     *
     * @return true 表示当前账户已经登录，false 表示未登录
     */
    fun isLogin(): Boolean = loginService?.currentTapAccount != null

    /**
     * 判断用户档案是否当前用户
     */
    fun isPlayerSelf(
        openId: String = "",
        unionId: String = ""
    ): Boolean {
        // When both ids are empty, nothing can be matched, so the profile is never treated as the
        // current user's.
        if (openId.isEmpty() && unionId.isEmpty()) return false
        // A match on either id is enough; with no account, every non-empty id compares against
        // null and fails.
        if (openId == loginService?.currentTapAccount?.openId
            || unionId == loginService?.currentTapAccount?.unionId
        ) {
            return true
        }
        return false
    }
}
