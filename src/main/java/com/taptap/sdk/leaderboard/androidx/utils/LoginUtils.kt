/*
 * Logged in means the login service's current account has an access token with a non-empty kid,
 * and any null gives false.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager

/**
 * 登录工具类
 */
internal object LoginUtils {
    /**
     * 判断是否登录
     */
    fun isLogin(): Boolean {
        return ServiceManager.getService(LoginService::class.java)?.currentTapAccount?.accessToken?.kid?.isNotEmpty() == true
    }
}
