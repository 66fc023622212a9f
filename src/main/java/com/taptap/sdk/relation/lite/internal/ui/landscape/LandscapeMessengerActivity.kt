/*
 * Hosts the landscape invite list in a panel that slides in when it opens and slides out when it
 * finishes. On first creation it adds the list fragment to the container; when the activity is
 * re-created, the fragment manager restores the existing fragment instead, so no second copy is
 * added.
 */
package com.taptap.sdk.relation.lite.internal.ui.landscape

import android.os.Bundle
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.base.BaseMessengerActivity
import com.taptap.sdk.relation.lite.internal.const_.BundleKey
import com.taptap.sdk.relation.lite.internal.ui.landscape.invitelist.LandscapeInviteListFragment

/** The landscape invite screen: a panel that slides in over the game and holds the invite list. */
internal class LandscapeMessengerActivity : BaseMessengerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.relation_lite_activity_landscape_dialog)
        overridePendingTransition(R.anim.anim_landscape_slide_enter, 0)
        if (savedInstanceState == null) {
            // Missing extras and a missing team id key both give an empty team id.
            val teamId = intent.extras?.getString(BundleKey.KEY_TEAM_ID, "") ?: ""
            fragmentManager.beginTransaction()
                .add(R.id.landscape_dialog_container, LandscapeInviteListFragment.newInstance(teamId), "init_page")
                .commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        showSystemBars(false)
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish so that it applies to this close.
        overridePendingTransition(0, R.anim.anim_landscape_slide_exit)
    }
}
