/*
 * Fills a game-duration row of the profile list: bind writes a fixed label and the gameTime text
 * into the row's two text views and colors them, and viewType ties the item to that row's view
 * holder.
 */
package com.taptap.sdk.profile.support.internal.adapter.items

import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.getColorRes
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder
import com.taptap.sdk.profile.support.internal.adapter.GameDurationViewHolder
import com.taptap.sdk.profile.support.internal.ui.UserProfileFragment

internal data class GameDurationItem(
    private val gameTime: String,
    private val fragment: UserProfileFragment,
) : UserProfileItem {
    override fun bind(holder: CustomViewHolder) {
        // Any other holder type is left untouched, so an item paired with the wrong holder renders
        // nothing.
        if (holder is GameDurationViewHolder) {
            val gameDurationLabel =
                holder.itemView.findViewById<TextView>(R.id.item_user_profile_game_duration_label)
            val gameDurationValue =
                holder.itemView.findViewById<TextView>(R.id.item_user_profile_game_duration_value)

            // The ?. calls skip any view the layout lacks instead of throwing.
            gameDurationLabel?.text = "游戏时长"
            gameDurationValue?.text = gameTime

            gameDurationLabel?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_07))
            gameDurationValue?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_08))
        }
    }

    override fun onExposure() {
        super.onExposure()
    }

    override val viewType: Int
        get() = CustomViewHolder.TYPE_GAME_DURATION
}
