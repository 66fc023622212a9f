/*
 * Holder for the achievement row; AchievementItem fills its views when bound.
 */
package com.taptap.sdk.profile.support.internal.adapter

import android.view.View

internal class AchievementViewHolder(itemView: View) : CustomViewHolder(itemView)
