/*
 * Wraps the given openId and unionId into UserProfileDialogArguments, turns them into an intent
 * through UserProfileActivity.createIntent, and starts that activity from the context TapTapKit
 * supplies.
 */
package com.taptap.sdk.profile.androidx.internal

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileActivity
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileDialogArguments

/**
 * TapProfile 内部实现类
 * 
 * 负责处理用户详情页面的显示逻辑
 */
internal object TapProfileInternal {
    
    /**
     * 显示用户详情页面
     * 
     * @param openId 用户的 openId
     * @param unionId 用户的 unionId
     */
    fun showProfile(openId: String = "", unionId: String = "") {
        // 创建用户详情Activity的Intent
        val arguments = UserProfileDialogArguments(openId = openId, unionId = unionId)
        // Neither identifier is checked here, and both stay empty strings when the caller omits
        // them.
        val intent = UserProfileActivity.createIntent(arguments)
        
        // 通过TapTapKit获取上下文并启动用户详情页面
        TapTapKit.getContext().startActivity(intent)
    }
}
