/*
 * Shows the achievement list. On create it starts the fetch on the main thread, then either fills
 * a two-column adapter or writes the failure into the empty view. The coroutine belongs to the
 * activity and is cancelled when the activity is destroyed.
 */
package com.taptap.sdk.achievement.internal.ui

import android.app.Activity
import android.os.Bundle
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import com.taptap.sdk.achievement.R
import com.taptap.sdk.achievement.TapTapAchievementResult
import com.taptap.sdk.achievement.internal.TapAchievementInternal
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Lists the signed-in player's achievements, one row each: the name, and unlocked, locked or progress n/target. */
class AchievementListActivity : Activity() {
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tap_achievement_activity_list)
        val list = findViewById<ListView>(R.id.tap_achievement_list)
        val empty = findViewById<TextView>(R.id.tap_achievement_empty)
        // The empty view shows while the list has no rows, so its text serves both for no
        // achievements and for a failed load.
        list.emptyView = empty
        scope.launch {
            TapAchievementInternal.fetchAchievements()
                .onSuccess { achievements ->
                    empty.setText(R.string.tap_achievement_none)
                    // Each row maps the two keys to text. SimpleAdapter puts them into the two
                    // view ids in the same order.
                    val rows = achievements.map { mapOf(KEY_NAME to it.name, KEY_STATE to stateText(it)) }
                    list.adapter = SimpleAdapter(
                        this@AchievementListActivity, rows, R.layout.tap_achievement_item,
                        arrayOf(KEY_NAME, KEY_STATE), intArrayOf(R.id.tap_achievement_name, R.id.tap_achievement_state),
                    )
                }
                .onFailure { empty.text = getString(R.string.tap_achievement_load_failed, it.message) }
        }
    }

    override fun onDestroy() {
        // Cancelling stops a fetch that is still running from touching the views of a destroyed
        // activity.
        scope.cancel()
        super.onDestroy()
    }

    private fun stateText(achievement: TapTapAchievementResult): String = when {
        // This is checked first, so a completed step achievement shows as unlocked rather than as
        // 10 of 10.
        achievement.unlocked -> getString(R.string.tap_achievement_unlocked)
        // A target above 0 marks a step achievement, so 3 of 10 fills the progress text with 3 and
        // 10. A locked normal achievement has 0 and falls through to locked.
        achievement.totalSteps > 0 ->
            getString(R.string.tap_achievement_progress, achievement.currentSteps, achievement.totalSteps)
        else -> getString(R.string.tap_achievement_locked)
    }

    private companion object {
        const val KEY_NAME = "name"
        const val KEY_STATE = "state"
    }
}
