package com.taptap.sdk.relation.internal.ui.landscape.applylist

import android.view.View
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.ui.ApplyListVH

/**
 * One row of the apply list: the follower's avatar and name, and the follow-back button.
 */
internal class LandscapeApplyListVH(view: View) :
    ApplyListVH(view, R.id.landscape_apply_item_avatar, R.id.landscape_apply_item_name, R.id.landscape_apply_item_follow)
