/*
 * Hosts the user profile fragment in an activity that acts like a dialog. A touch that starts
 * outside the fragment container finishes the activity, and so do both close buttons. createIntent
 * stores UserProfileDialogArguments as JSON in an extra, and onCreate decodes it to add the
 * fragment under TAG only on a fresh start, not when the activity is recreated. One second after
 * that first creation, only the close button that matches the current orientation is shown.
 */
package com.taptap.sdk.profile.support.internal.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.invisible
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.profile.support.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class UserProfileActivity : Activity() {

    private val landscapeClose: ImageView by lazy {
        findViewById(R.id.profile_landscape_close)
    }
    private val portraitClose: ImageView by lazy {
        findViewById(R.id.profile_portrait_close)
    }

    /**
     * Set when a gesture closes the activity, so the rest of that gesture is swallowed until UP or
     * CANCEL clears the flag.
     */
    private var shouldConsumeTouch = false

    /**
     * Assigned only on a fresh start, so it stays null after the activity is recreated, and
     * onDestroy clears it.
     */
    private var userProfileFragment: UserProfileFragment? = null

    private val fragmentContainer :ViewGroup by lazy {
        findViewById(R.id.support_profile_fragment_container)
    }

    private val fragmentRoot :ViewGroup by lazy {
        findViewById(R.id.support_profile_fragment_root)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                shouldConsumeTouch = false
                // A touch that starts outside the fragment container closes the activity
                val location = IntArray(2)
                fragmentContainer.getLocationOnScreen(location)
                val crop: Rect =
                    Rect()
                // For example, a container at (40, 200) that is 1000 by 600 gives the rect
                // 40..1040 by 200..800.
                crop.left = location[0]
                crop.top = location[1]
                crop.right = crop.left + fragmentContainer.width
                crop.bottom = crop.top + fragmentContainer.height

                val fragmentRootLocation = IntArray(2)
                fragmentRoot.rootView.getLocationOnScreen(fragmentRootLocation)
                // ev.x and ev.y are relative to the window's decor view (fragmentRoot's root), so
                // they are shifted by its screen position to compare with the container's rect.
                val offsetX = fragmentRootLocation[0]
                val offsetY = fragmentRootLocation[1]
                val touchX = offsetX + ev.x.toInt()
                val touchY = offsetY + ev.y.toInt()
                // The edges count as inside because the checks use strict comparisons. With the
                // rect above, a touch at x = 1040 stays in the activity and a touch at x = 1041
                // finishes it.
                if (touchX < crop.left || touchX > crop.right || touchY < crop.top || touchY > crop.bottom) {
                    shouldConsumeTouch = true
                    finish()

                    return true
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                shouldConsumeTouch = false
            }
        }

        // Events after an outside DOWN return true without reaching the views.
        if (shouldConsumeTouch) {
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.support_activity_user_profile)
        if (savedInstanceState == null) {
            // If the extra is missing, no fragment is added, but the close buttons still work.
            val arg = intent.getStringExtra(EXTRA_ARGUMENTS)

            if (arg != null) {
                // The default Json instance rejects unknown keys, so the extra must come from
                // encoding this same class, as createIntent does.
                val dialogArg = Json.decodeFromString<UserProfileDialogArguments>(arg)
                val fragment = UserProfileFragment.newInstance(dialogArg)

                fragmentManager.beginTransaction()
                    .replace(fragmentContainer.id, fragment, TAG)
                    .commit()
                userProfileFragment = fragment
            }
            // This check is posted only on a fresh start, so it does not run again after
            // recreation.
            window.decorView.postDelayed({
                if (isLandscape()) {
                    landscapeClose.visible()
                    portraitClose.invisible()
                } else {
                    landscapeClose.invisible()
                    portraitClose.visible()
                }
            }, 1000)
        }
        // The listeners are set on every creation, outside the fresh-start check, because
        // recreated views need them again.
        landscapeClose.setOnClickListener { finish() }
        portraitClose.setOnClickListener { finish() }
    }


    override fun onDestroy() {
        super.onDestroy()
        userProfileFragment = null
    }
    companion object {
        const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_profile_support_user_profile"
        const val TAG = "UserProfileFragment"
        @JvmStatic
        fun createIntent(arguments: UserProfileDialogArguments): Intent {
            return Intent().apply {
                // The activity is set as an explicit target through the kit's context, so no
                // intent resolution by action is needed.
                setClass(TapTapKit.context, UserProfileActivity::class.java)
                putExtra(EXTRA_ARGUMENTS, Json.encodeToString(arguments))
                // Started from the kit's context, which is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
