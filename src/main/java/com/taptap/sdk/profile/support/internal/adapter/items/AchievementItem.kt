/*
 * Row item showing an achievement summary: a fixed title, the given text and an icon chosen by
 * hasPlatinum. Binding only writes into a holder created for the achievement view type.
 */
package com.taptap.sdk.profile.support.internal.adapter.items

import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.getColorRes
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.AchievementViewHolder
import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder
import com.taptap.sdk.profile.support.internal.ui.UserProfileFragment

internal data class AchievementItem(
    private val hasPlatinum: Boolean,
    private val achievementText: String,
    private val fragment: UserProfileFragment
) : UserProfileItem {
    override val viewType: Int get() = CustomViewHolder.TYPE_ACHIEVEMENT

    override fun bind(holder: CustomViewHolder) {
        // A holder of any other class leaves the row untouched.
        val myViewHolder = holder as? AchievementViewHolder ?: return

        // Each lookup may yield null if the inflated layout lacks the id, so every write below is
        // null-safe.
        val titleTextView =
            myViewHolder.itemView.findViewById<TextView>(R.id.item_user_profile_achievement_label_text)
        val valueTextView =
            myViewHolder.itemView.findViewById<TextView>(R.id.item_user_profile_achievement_value_text)
        val iconImageView =
            myViewHolder.itemView.findViewById<ImageView>(R.id.item_user_profile_achievement_icon)

        titleTextView?.text = "游戏成就"

        valueTextView?.text = achievementText

        // Without platinum the icon comes from the profile module's resources; with it, from this
        // support module's.
        iconImageView?.setImageResource(
            if (!hasPlatinum) {
                com.taptap.sdk.profile.R.drawable.ic_achievement
            } else {
                R.drawable.ic_achievement_platinum
            }
        )

        // Colors are reapplied on every bind from the common palette.
        titleTextView?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_07))
        valueTextView?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_08))
    }
}
