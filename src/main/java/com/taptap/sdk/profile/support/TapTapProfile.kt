/*
 * Gives SDK callers a way to open the profile screen, passing both ids unchanged to the internal
 * launcher.
 */
package com.taptap.sdk.profile.support

import com.taptap.sdk.profile.support.internal.TapProfileInternal

public object TapTapProfile {

    /**
     * 直接展示用户档案的页面
     *
     * TapProfile 支持通过传 OpenId 和 UnionId ，访问对应用户的个人资料
     *
     * @param openId 可选的 OpenId 参数，用于访问对应用户的个人资料
     * @param unionId 可选的 UnionId 参数，用于访问对应用户的个人资料
     */
    @JvmStatic
    fun showProfile(
        openId: String = "",
        unionId: String = ""
    ) {
        // Empty defaults go through as empty strings, and nothing here checks that either id is
        // set.
        TapProfileInternal.showProfile(
            openId = openId,
            unionId = unionId
        )
    }
}
