/*
 * Fills a leaderboard row with a board name and a rank string, coloring the name gray and the rank
 * with the caller-supplied rankColor.
 */
package com.taptap.sdk.profile.support.internal.adapter.items

import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.getColorRes
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder
import com.taptap.sdk.profile.support.internal.adapter.LeaderboardViewHolder
import com.taptap.sdk.profile.support.internal.ui.UserProfileFragment

internal data class LeaderboardItem(
    private val leaderboardName: String,
    private val rank: String,
    private val rankColor: Int,
    private val fragment: UserProfileFragment,
) : UserProfileItem {
    override fun bind(holder: CustomViewHolder) {
        // Other holder types are ignored, and nothing is written to them.
        if (holder is LeaderboardViewHolder) {
            val rankName =
                holder.itemView.findViewById<TextView>(R.id.item_user_profile_leaderboard_rank_name)
            val rankValue =
                holder.itemView.findViewById<TextView>(R.id.item_user_profile_leaderboard_rank_value)

            rankName?.text = leaderboardName
            rankValue?.text = rank

            rankName?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_07))
            rankValue?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_08))

            // Because it runs after the gray above, rankColor is the color the rank text ends up
            // with; it is passed as a color value, not a resource id, since it goes straight to
            // setTextColor.
            rankValue?.setTextColor(rankColor)
        }
    }

    override fun onExposure() {
        super.onExposure()
    }

    override val viewType: Int
        get() = CustomViewHolder.TYPE_LEADERBOARD
}
