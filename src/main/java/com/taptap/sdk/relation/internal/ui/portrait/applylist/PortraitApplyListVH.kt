package com.taptap.sdk.relation.internal.ui.portrait.applylist

import android.view.View
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.ui.ApplyListVH

/**
 * One row of the apply list: the follower's avatar and name, and the follow-back button.
 */
internal class PortraitApplyListVH(view: View) :
    ApplyListVH(view, R.id.portrait_apply_item_avatar, R.id.portrait_apply_item_name, R.id.portrait_apply_item_follow)
