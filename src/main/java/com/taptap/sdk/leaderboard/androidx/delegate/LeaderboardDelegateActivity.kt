/*
 * Hosts the leaderboard dialog in its own activity. A caller builds an Intent that carries the
 * dialog arguments as a JSON string. On creation the activity applies immersive window settings,
 * decodes those arguments and shows the dialog fragment through its own fragment manager. Encoding
 * in createIntent and decoding in onCreate must use the same extra key and the same
 * LeaderboardDialogArguments type.
 */
package com.taptap.sdk.leaderboard.androidx.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.taptap.sdk.components.androidx.immersive.ImmersiveUtils
import com.taptap.sdk.leaderboard.androidx.dialog.AndroidxLeaderboardDialogFragment
import com.taptap.sdk.leaderboard.androidx.target.FragmentActivityTarget
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 榜单托管 Activity
 */
internal class LeaderboardDelegateActivity : FragmentActivity() {
    companion object {
        const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_leaderboard_androidx_leaderboard"
        fun createIntent(
            activity: Activity,
            arguments: LeaderboardDialogArguments
        ): Intent {
            return Intent(
                activity,
                LeaderboardDelegateActivity::class.java
            ).apply {
                putExtra(
                    EXTRA_ARGUMENTS,
                    Json.encodeToString(arguments)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.applyImmersiveSettgings(window)
        // If the extra is missing, no dialog is shown, and a malformed string makes
        // decodeFromString throw.
        intent.getStringExtra(EXTRA_ARGUMENTS)?.let {
            AndroidxLeaderboardDialogFragment.newInstance(
                Json.decodeFromString<LeaderboardDialogArguments>(it)
            ).show(FragmentActivityTarget(this))
        }
    }
}
