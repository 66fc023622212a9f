package com.taptap.sdk.profile.support.internal.adapter.items

import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder

/**
 * One row of the profile card: it names its row type (one of the CustomViewHolder constants),
 * binds itself to its holder and reports its own exposure.
 */
internal interface UserProfileItem {
    val viewType: Int

    fun bind(holder: CustomViewHolder)

    fun onExposure() {}
}

