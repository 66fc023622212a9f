package com.taptap.sdk.compliance.model

import com.taptap.sdk.compliance.bean.UserInfo

/** The player whose identity was bound last; the anti-addiction requests carry its token. */
object UserModel {
    @Volatile
    var currentUser: UserInfo? = null
        private set

    fun updateCurrentUserInfo(userInfo: UserInfo?) {
        currentUser = userInfo
    }
}
