/*
 * Binds the row of relation actions on a user card: invite to a game, chat, and unfollow. bind
 * hides the chat entry when the TapRelationLite module check passes and attaches debounced click
 * handlers that call the view model and submit click events. onExposure submits matching view
 * events for the actions that stay visible. Unfollowing goes through a confirmation dialog, and
 * the view model is asked to unfollow only when the dialog's confirm callback fires. Every event
 * carries the user_card page, has_follow_btn set to 0 and the card's sdkUserId.
 */
package com.taptap.sdk.profile.support.internal.adapter.items

import android.view.ViewGroup
import com.taptap.sdk.components.support.dialog.CommonDialogFragment
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.CustomViewHolder
import com.taptap.sdk.profile.support.internal.adapter.RelationViewHolder
import com.taptap.sdk.profile.support.internal.ui.UnfollowDelegate
import com.taptap.sdk.profile.support.internal.ui.UserProfileFragment
import com.taptap.sdk.profile.support.internal.ui.UserProfileState
import com.taptap.sdk.profile.support.internal.viewmodel.SimpleUserProfileViewModel

internal data class RelationItem(
    private val state: UserProfileState,
    private val viewModel: SimpleUserProfileViewModel,
    private val fragment: UserProfileFragment
) : UserProfileItem {

    /**
     * Builds and shows the dialog, 300 dp wide and as tall as its content, passing the user id and
     * page as extras; the click event is submitted right after show, before the user answers.
     */
    private fun unfollow() {
        CommonDialogFragment.Builder(fragmentManager = fragment.fragmentManager)
            .setDelegate(
                UnfollowDelegate(
                    onConfirmClick = {
                        viewModel.unfollow(
                            userId = state.sdkUserId
                        )
                    }
                )
            )
            .putExtras("user_follow_dialog_user_id", state.sdkUserId)
            .putExtras(
                "user_follow_dialog_page",
                "user_card"
            ).setWidth(getDp(300).toInt())
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
            .show()
        DefaultTrackEvent.Builder("click")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("not_follow_btn")
            .build().submit()
    }


    override val viewType: Int
        get() = CustomViewHolder.TYPE_RELATION

    override fun bind(holder: CustomViewHolder) {
        if (holder !is RelationViewHolder) return

        val inviteContainer: ViewGroup =
            holder.itemView.findViewById(R.id.profile_invite_container)
        val chatContainer: ViewGroup =
            holder.itemView.findViewById(R.id.profile_chat_container)
        val unfollow: ViewGroup =
            holder.itemView.findViewById(R.id.profile_unfollow_container)

        // When this check is true the chat entry is hidden, which is also the case where
        // onExposure skips the message_btn view event.
        if (TapSdkChecker.checkModule("TapRelationLite")) {
            chatContainer.gone()
        }
        inviteContainer.setDebounceClickListener {
            // The invite request is sent before the fragment is hidden, and the click event is
            // submitted after both.
            viewModel.inviteGame(state.sdkUserId)
            fragment.hide()
            DefaultTrackEvent.Builder("click")
                .page("user_card")
                .putCtx("has_follow_btn", "0")
                .putCtx("card_sdk_user_id", state.sdkUserId)
                .objectType("invite_game_online_btn")
                .build().submit()
        }

        chatContainer.setDebounceClickListener {
            DefaultTrackEvent.Builder("click")
                .page("user_card")
                .putCtx("has_follow_btn", "0")
                .putCtx("card_sdk_user_id", state.sdkUserId)
                .objectType("message_btn")
                .build().submit()
            // Unlike the invite handler, this one submits its event first and does not call
            // fragment.hide().
            viewModel.chatFriend(state.sdkUserId)
        }

        unfollow.setDebounceClickListener {
            unfollow()
        }

    }

    override fun onExposure() {
        // Repeats the check in bind so that a view event for the chat entry is sent only when that
        // entry stays visible.
        if (!TapSdkChecker.checkModule("TapRelationLite")) {
            DefaultTrackEvent.Builder("view")
                .page("user_card")
                .putCtx("has_follow_btn", "0")
                .putCtx("card_sdk_user_id", state.sdkUserId)
                .objectType("message_btn")
                .build().submit()
        }
        DefaultTrackEvent.Builder("view")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("invite_game_online_btn")
            .build().submit()
        DefaultTrackEvent.Builder("view")
            .page("user_card")
            .putCtx("has_follow_btn", "0")
            .putCtx("card_sdk_user_id", state.sdkUserId)
            .objectType("not_follow_btn")
            .build().submit()
    }
}
