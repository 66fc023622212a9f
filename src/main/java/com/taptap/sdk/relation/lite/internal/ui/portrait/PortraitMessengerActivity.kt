/*
 * Hosts the portrait invite flow: it locks portrait orientation, inflates the layout, resizes the
 * window for the soft keyboard and adds an invite-list fragment built from the team id in the
 * launching intent. Back presses unwind fragments before closing, and closing plays a slide
 * animation.
 */
package com.taptap.sdk.relation.lite.internal.ui.portrait

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.base.BaseMessengerActivity
import com.taptap.sdk.relation.lite.internal.const_.BundleKey
import com.taptap.sdk.relation.lite.internal.ui.portrait.invitelist.PortraitInviteListFragment

internal class PortraitMessengerActivity : BaseMessengerActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    setContentView(R.layout.relation_lite_activity_portrait_relation)
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    initPage()
  }

  override fun onResume() {
    super.onResume()
    // Portrait is requested again on every resume, not only at creation.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    showSystemBars(false)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // 显示状态栏和导航栏
    showSystemBars(false)
  }

  override fun onBackPressed() {
    // Pops one fragment per press; the activity only finishes once the back stack is empty.
    val size = fragmentManager.backStackEntryCount
    if (size > 0) {
      fragmentManager.popBackStack()
    } else {
      super.onBackPressed()
    }
  }

  override fun finish() {
    super.finish()
    // Runs after super.finish so the animation applies to this closing transition.
    overridePendingTransition(
      R.anim.anim_portrait_slide_enter_bottom_top,
      R.anim.anim_portrait_slide_exit_top_bottom
    )
  }

  private fun initPage() {
    // Missing extras and a missing key both give an empty team id rather than null.
    val teamId = intent.extras?.getString(BundleKey.KEY_TEAM_ID, "") ?: ""
    val portraitInviteListFragment = PortraitInviteListFragment.newInstance(teamId)
    fragmentManager.beginTransaction().apply {
      add(
        R.id.portrait_messenger_fragment_container,
        portraitInviteListFragment,
        "init_page"
      )
      show(portraitInviteListFragment)
      // Commits even if instance state was already saved, accepting that the transaction may be
      // lost.
      commitAllowingStateLoss()
    }
  }

}
