/*
 * Holder created for the leaderboard view type, in the orientation's layout.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.View

internal class LeaderboardViewHolder(itemView: View) : CustomViewHolder(itemView)
