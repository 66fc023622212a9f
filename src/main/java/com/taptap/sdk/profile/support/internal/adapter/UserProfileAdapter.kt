/*
 * Concrete adapter for the user profile list, where each item decides its own row type and binds
 * itself. getItemViewType reads the type from the item. onCreateViewHolder turns that type into a
 * holder with a portrait or landscape layout. onBindViewHolder hands the holder back to the item
 * at that position.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.items.UserProfileItem

internal class UserProfileAdapter : CustomAdapter<UserProfileItem, CustomViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        return item.getViewType()
    }

    /**
     * The orientation is read when a holder is created, not when it is bound, so a recycled holder
     * keeps the layout it was inflated with. Inflating with attachToRoot false lets RecyclerView
     * add the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CustomViewHolder.TYPE_HEADER -> {
                HeaderViewHolder(
                    inflater.inflate(
                        if (isLandscape.not()) R.layout.support_item_user_profile_header_portrait
                        else R.layout.support_item_user_profile_header_landscape,
                        parent,
                        false
                    )
                )
            }
            CustomViewHolder.TYPE_GAME_DURATION -> {
                GameDurationViewHolder(
                    inflater.inflate(
                        if (isLandscape.not()) R.layout.support_item_user_profile_game_duration_portrait
                        else R.layout.support_item_user_profile_game_duration_landscape,
                        parent,
                        false
                    )
                )
            }
            CustomViewHolder.TYPE_ACHIEVEMENT -> {
                AchievementViewHolder(
                    inflater.inflate(
                        if (isLandscape.not()) R.layout.support_item_user_profile_achievement_portrait
                        else R.layout.support_item_user_profile_achievement_landscape,
                        parent,
                        false
                    )
                )
            }
            CustomViewHolder.TYPE_LEADERBOARD -> {
                LeaderboardViewHolder(
                    inflater.inflate(
                        if (isLandscape.not()) R.layout.support_item_user_profile_leaderboard_portrait
                        else R.layout.support_item_user_profile_leaderboard_landscape,
                        parent,
                        false
                    )
                )
            }
            CustomViewHolder.TYPE_FOLLOW_BUTTON -> {
                FollowButtonViewHolder(
                    inflater.inflate(
                        if (isLandscape.not()) R.layout.support_item_user_profile_follow_button_portrait
                        else R.layout.support_item_user_profile_follow_button_landscape,
                        parent,
                        false
                    )
                )
            }
            // The relation row has one layout shared by both orientations.
            CustomViewHolder.TYPE_RELATION -> {
                RelationViewHolder(
                    inflater.inflate(
                        R.layout.support_item_user_profile_relation,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Reached when an item returns a type outside the six constants, for example 7;
                // the list then fails while creating the holder.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    /**
     * The shown items cast the holder to the class they expect and return silently on a mismatch,
     * so each item's view type and holder class must stay paired.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = dataList[position]
        item.bind(holder)
    }
}
