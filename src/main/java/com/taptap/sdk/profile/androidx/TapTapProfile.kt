package com.taptap.sdk.profile.androidx

import com.taptap.sdk.profile.androidx.internal.TapProfileInternal

/**
 * TapTapProfile - 用户详情展示框架的入口类
 */
object TapTapProfile {
    
    /**
     * 显示用户详情页面
     * 
     * 根据传入的用户标识符显示用户详情页面
     * 
     * @param openId 用户的 openId，默认为空字符串
     * @param unionId 用户的 unionId，默认为空字符串
     */
    @JvmStatic
    fun showProfile(openId: String = "", unionId: String = "") {
        // Both ids are forwarded unchanged, including empty strings; neither is checked here.
        TapProfileInternal.showProfile(openId, unionId)
    }
}
