/*
 * Opens the profile screen: it wraps the ids in dialog arguments, builds the activity intent from
 * them, and starts that intent.
 */
package com.taptap.sdk.profile.support.internal

import android.content.Intent
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.profile.support.internal.ui.UserProfileActivity
import com.taptap.sdk.profile.support.internal.ui.UserProfileDialogArguments

internal object TapProfileInternal {

    fun showProfile(
        openId: String = "",
        unionId: String = ""
    ) {
        val intent = UserProfileActivity.createIntent(
            arguments = UserProfileDialogArguments(
                openId = openId, unionId = unionId
            )
        )
        // Launches from the kit's stored context, not from the caller's own activity.
        TapTapKit.context.startActivity(intent)
    }
}
