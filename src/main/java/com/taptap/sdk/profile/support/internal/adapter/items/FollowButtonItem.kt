/*
 * Row item for the follow button on a user card, whose label, style and click action depend on the
 * relation in UserProfileState. bind checks states in a fixed order and stops at the first match.
 * Follow and unfollow go through the view model, and unfollow happens only after a confirmation
 * dialog. Clicks and the first exposure are also sent as tracking events.
 */
package com.taptap.sdk.profile.support.internal.adapter.items

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import com.taptap.sdk.components.support.dialog.CommonDialogFragment
import com.taptap.sdk.kit.internal.extensions.getColorRes
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder
import com.taptap.sdk.profile.support.internal.adapter.FollowButtonViewHolder
import com.taptap.sdk.profile.support.internal.ui.UnfollowDelegate
import com.taptap.sdk.profile.support.internal.ui.UserProfileFragment
import com.taptap.sdk.profile.support.internal.ui.UserProfileState
import com.taptap.sdk.profile.support.internal.viewmodel.SimpleUserProfileViewModel

/**
 * As a data class its equality covers state, view model and fragment, which is what
 * CustomAdapter's exposure check compares.
 */
internal data class FollowButtonItem(
    private val state: UserProfileState,
    private val viewModel: SimpleUserProfileViewModel,
    private val fragment: UserProfileFragment
) : UserProfileItem {
    override val viewType: Int get() = CustomViewHolder.TYPE_FOLLOW_BUTTON

    /**
     * Opens a 300 dp wide confirmation dialog carrying the user id and page name. The unfollow
     * call is wrapped in the lambda handed to UnfollowDelegate rather than made here.
     */
    private fun unfollow() {
        CommonDialogFragment.Builder(fragment.fragmentManager).setDelegate(
            UnfollowDelegate(
                {
                    viewModel.unfollow(state.sdkUserId)
                }
            )
        ).putExtras(
            "user_follow_dialog_user_id",
            state.sdkUserId
        ).putExtras(
            "user_follow_dialog_page",
            "user_card"
        ).setWidth(300.getDp().toInt()).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).build()
            .show()
        // This click event is submitted right after show(), before the user answers the dialog.
        DefaultTrackEvent.Builder("click").page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx(
                "card_sdk_user_id",
                state.sdkUserId
            )
            .objectType("not_follow_btn")
            .build()
            .submit()
    }

    @SuppressLint("ResourceAsColor")
    override fun bind(holder: CustomViewHolder) {
        val myViewHolder = holder as? FollowButtonViewHolder ?: return

        val btn = myViewHolder.itemView.findViewById<TextView>(R.id.item_user_profile_follow_btn)

        // Checked first: a deleted, deactivated or own profile gets a close button even if follow
        // flags are set.
        if (state.isDeleted || state.isDeactivated || state.isSelf) {
            btn?.setBackgroundResource(R.drawable.bg_followed_button)
            btn?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_07))
            btn?.text = "关闭"
            btn?.setDebounceClickListener {
                fragment.hide()
            }
            return
        }
        // Mutual follow must be tested before plain following, since isFollowing alone would also
        // match it; for example, isFollowing and followedBy both true picks this branch.
        if (state.isFollowing && state.followedBy) {
            btn?.setBackgroundResource(R.drawable.bg_followed_button)
            btn?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_07))
            btn?.text = "互相关注"
            btn?.setDebounceClickListener {
                unfollow()
            }
            return
        }
        if (state.isFollowing) {
            btn?.setBackgroundResource(R.drawable.bg_followed_button)
            btn?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_07))
            btn?.text = "已关注"
            btn?.setDebounceClickListener {
                unfollow()
            }
            return
        }

        // Not following: the button follows directly with no dialog, sending its click event
        // before the view model call.
        btn?.setTextColor(getColorRes(com.taptap.sdk.common.R.color.tap_sdk_extension_buttonlabel_white))
        btn?.setBackgroundResource(R.drawable.bg_unfollowed_button)
        btn?.text = "关注"
        btn?.setDebounceClickListener {
            DefaultTrackEvent.Builder("click").page("user_card")
                .putCtx("has_follow_btn", "1")
                .putCtx(
                    "card_sdk_user_id",
                    state.sdkUserId
                )
                .objectType("follow_btn")
                .build()
                .submit()
            viewModel.follow(state.sdkUserId)
        }
    }

    /**
     * Reports a view event keyed only on isFollowing, using the same has_follow_btn and objectType
     * values as the matching click events.
     */
    override fun onExposure() {
        if (state.isFollowing) {
            DefaultTrackEvent.Builder("view").page("user_card")
                .putCtx("has_follow_btn", "0").putCtx(
                    "card_sdk_user_id",
                    state.sdkUserId
                ).objectType(
                    "not_follow_btn"
                ).build().submit()
        } else {
            DefaultTrackEvent.Builder("view").page("user_card")
                .putCtx("has_follow_btn", "1").putCtx(
                    "card_sdk_user_id",
                    state.sdkUserId
                ).objectType("follow_btn").build().submit()
        }
    }
}
