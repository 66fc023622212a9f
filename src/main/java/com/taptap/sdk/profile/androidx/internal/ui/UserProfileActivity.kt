/*
 * Hosts the user profile fragment in an activity that behaves like a dialog. The arguments arrive
 * in the intent as a JSON string, which is decoded and handed to a new fragment placed in the
 * container. A touch that lands outside the container closes the activity. Two close buttons, one
 * per orientation, have their visibility set after a one-second delay. Callers build the launch
 * intent through the companion, which encodes the arguments with the same serializer that onCreate
 * decodes.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.invisible
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.profile.androidx.databinding.ActivityUserProfileBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class UserProfileActivity : AppCompatActivity() {

    /**
     * This flag is set by a down event outside the container, so the rest of that gesture is
     * swallowed until up or cancel.
     */
    private var shouldConsumeTouch = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    shouldConsumeTouch = false
                    val root =  binding.profileFragmentContainer
                    val containerLocation = IntArray(2).also {
                        root.getLocationOnScreen(it)
                    }
                    val left = containerLocation[0]
                    val top = containerLocation[1]
                    val right = root.width + left
                    val bottom = root.height + top

                    val decorView = binding.root.rootView
                    val decorViewLocation = IntArray(2).also {
                        decorView.getLocationOnScreen(it)
                    }
                    // ev coordinates are relative to the window's decor view, so adding its screen
                    // offset puts them in the same screen space as the container bounds. For
                    // example, a decor view at (0, 80) and a touch at (10, 20) give the screen
                    // point (10, 100).
                    val x = decorViewLocation[0] + ev.x.toInt()
                    val y = decorViewLocation[1] + ev.y.toInt()
                    // A touch outside the fragment container closes the dialog
                    if (x < left || x > right || y < top || y > bottom) {
                        shouldConsumeTouch = true
                        finish()
                        return true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    shouldConsumeTouch = false
                }
            }
            if (shouldConsumeTouch) {
                // Returning true here keeps every later event of a gesture that began outside the
                // container away from the fragment.
                return shouldConsumeTouch
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    private val binding by lazy { ActivityUserProfileBinding.inflate(LayoutInflater.from(this)) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val arguments =
            intent.getStringExtra(EXTRA_ARGUMENTS)
                ?.let {
                    Json.decodeFromString<UserProfileDialogArguments>(it)
                }

        // If the extra is missing, no fragment is added and the container stays empty; a malformed
        // string makes decodeFromString throw instead.
        if (arguments != null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.profileFragmentContainer.id,
                    UserProfileFragment.newInstance(arguments)
                )
                .commit()
        }

        // The delay runs in the lifecycle scope, so it is cancelled if the activity is destroyed
        // first. Until it ends, both buttons keep the visibility set in the layout.
        lifecycleScope.launch {
            delay(1000)
            if (isLandscape()) {
                binding.profileLandscapeClose.visible()
                binding.profilePortraitClose.invisible()
            } else {
                binding.profileLandscapeClose.invisible()
                binding.profilePortraitClose.visible()
            }
        }

        binding.profileLandscapeClose.setDebounceClickListener {
            finish()
        }

        binding.profilePortraitClose.setDebounceClickListener {
            finish()
        }
    }


    companion object {
        const val EXTRA_ARGUMENTS =
            "extra_com_taptap_sdk_leaderboard_androidx_user_profile"

        fun createIntent(arguments: UserProfileDialogArguments): Intent {
            return Intent(TapTapKit.context, UserProfileActivity::class.java).also {
                it.putExtra(
                    EXTRA_ARGUMENTS,
                    Json.encodeToString<UserProfileDialogArguments>(arguments)
                )
                // The new-task flag lets this intent be started from a non-activity context such
                // as the kit context.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

}
