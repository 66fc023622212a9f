/*
 * Shows one player's card from the view model's state. The arguments travel as JSON in the
 * fragment's bundle: newInstance writes them and the viewModels factory reads them. While the view
 * is alive, the fragment collects uiState and redraws on each Success. An Error shows a toast and
 * closes the hosting activity. Each redraw reads the follow state fresh, so after a follow or
 * unfollow the view model's new Success state relabels the button. Clicks go back to the view
 * model, and unfollow first passes through a confirm dialog.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.Picasso
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.kit.internal.extensions.applyCircleOutline
import com.taptap.sdk.kit.internal.extensions.getColorRes
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.internal.base.BaseProfileFragment
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.network.UserProfileResponse
import com.taptap.sdk.profile.internal.ui.UiState
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The card: avatar and name, play time, achievements and leaderboard ranks of the player, and the
 * follow button (follow; followed or friends ask before unfollowing; the player's own or a closed
 * account closes the card). A friend can be invited to play.
 */
internal class UserProfileFragment : BaseProfileFragment() {

    /**
     * The factory runs only when the view model is first built for this fragment, so the JSON is
     * decoded once, not on every access. The !! throws if the bundle lacks KEY_ARGUMENTS, which
     * newInstance always sets.
     */
    private val viewModel: UserProfileViewModel by viewModels {
        UserProfileViewModel.Factory(Json.decodeFromString(requireArguments().getString(KEY_ARGUMENTS)!!))
    }

    /**
     * The page name under which both trackers and the unfollow dialog's extras are filed.
     */
    override fun getTrackPage(): String = "user_card"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle's scope stops when the view is destroyed, so render
        // never touches a view that is gone. Because uiState is a StateFlow, a new view first
        // receives the latest state, for example a Success that was already loaded.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    is UiState.Success -> render(view, state.data)
                    is UiState.Error -> {
                        showToast(state.message)
                        // With no activity attached, the toast still shows but nothing closes.
                        activity?.finish()
                    }
                    // Loading draws nothing, so the inflated layout stays as it is until data
                    // arrives.
                    UiState.Loading -> {}
                }
            }
        }
    }

    override fun initElementTrackers() {
        // requireView throws if this runs before the view exists or after it is gone.
        val view = requireView()
        registerElementTracker(view.findViewById(R.id.profile_follow_button), getTrackPage(), "follow_btn", trackCtxMap)
        registerElementTracker(view.findViewById(R.id.profile_invite_container), getTrackPage(), "invite_game_online_btn", trackCtxMap)
    }

    private fun render(view: View, profile: UserProfileResponse) {
        val user = profile.user
        // Deleted and deactivated accounts are treated alike from here on: a fixed label replaces
        // the name, and the follow button only closes the card.
        val closed = user.isDeleted || user.isDeactivated
        view.findViewById<TextView>(R.id.profile_user_name).text = if (closed) "该账号已注销" else user.name
        val avatar = view.findViewById<ImageView>(R.id.profile_user_avatar)
        avatar.applyCircleOutline()
        // With an empty URL no load starts, and the ImageView keeps whatever it shows.
        if (user.avatar.isNotEmpty()) Picasso.with(view.context).load(user.avatar).into(avatar)

        view.findViewById<TextView>(R.id.profile_user_info_game_duration).text = "游戏时长 ${profile.spentTips}"
        view.findViewById<TextView>(R.id.profile_user_info_achievement_text).text = "游戏成就 ${profile.achievement.text}"
        view.findViewById<ImageView>(R.id.profile_user_info_achievement_icon).setImageResource(
            if (profile.achievement.hasPlatinum) R.drawable.ic_achievement_platinum else R.drawable.ic_achievement
        )
        val ranks = view.findViewById<TextView>(R.id.profile_user_info_leaderboard_rank)
        // One line per leaderboard. For example, two boards give "A 第 3 名\nB 第 12 名".
        ranks.text = profile.leaderboards.joinToString("\n") { "${it.name} ${it.rankText}" }
        // visible() is needed as well as gone(), because an earlier render may have hidden the
        // view.
        if (profile.leaderboards.isEmpty()) ranks.gone() else ranks.visible()

        val friendship = profile.friendship
        val button = view.findViewById<TextView>(R.id.profile_follow_button)
        // A closed or own card uses the grey followed style even though no follow exists.
        val followed = closed || viewModel.isSelf || friendship.following
        button.setBackgroundResource(if (followed) R.drawable.bg_followed_button else R.drawable.bg_unfollowed_button)
        button.setTextColor(
            getColorRes(
                if (followed) com.taptap.sdk.common.R.color.tap_sdk_common_gray_07
                else com.taptap.sdk.common.R.color.tap_sdk_extension_buttonlabel_white
            )
        )
        // Order matters: isFriend means following && followedBy, so it must come before following.
        // For example, following=true and followedBy=true gives "互相关注"; following=true and
        // followedBy=false gives "已关注".
        button.text = when {
            closed || viewModel.isSelf -> "关闭"
            friendship.isFriend -> "互相关注"
            friendship.following -> "已关注"
            else -> "关注"
        }
        // The listener is replaced on each render and captures that render's friendship. Friends
        // also match following and so reach the unfollow dialog.
        button.setDebounceClickListener {
            when {
                closed || viewModel.isSelf -> activity?.finish()
                friendship.following -> askToUnfollow(user.sdkUserId)
                else -> viewModel.follow(user.sdkUserId)
            }
        }

        val invite = view.findViewById<View>(R.id.profile_invite_container)
        // The invite row appears only for a mutual follow with an open account that is not one's
        // own.
        if (friendship.isFriend && !closed && !viewModel.isSelf) invite.visible() else invite.gone()
        invite.setDebounceClickListener {
            // inviteGame is not suspend, so the card closes right after handing the invite over,
            // without waiting for any result.
            viewModel.inviteGame(user.sdkUserId)
            activity?.finish()
        }
    }

    private fun askToUnfollow(userId: String) {
        // The dialog lives in childFragmentManager and is tied to this fragment. unfollow runs
        // only from its confirm callback. The width is 300 dp converted to pixels, and the height
        // wraps its content.
        CommonDialogFragment.Builder(childFragmentManager)
            .setDelegate(UnfollowDelegate(onConfirmClick = { viewModel.unfollow(userId) }))
            .putExtras(UnfollowDelegate.USER_FOLLOW_DIALOG_USER_ID, userId)
            .putExtras(UnfollowDelegate.USER_FOLLOW_DIALOG_PAGE, getTrackPage())
            .setWidth(300.getDp().toInt())
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
            .show()
    }

    companion object {
        /**
         * The same key is read back in the viewModels factory above.
         */
        private const val KEY_ARGUMENTS = "user_profile_arguments"

        fun newInstance(arguments: UserProfileDialogArguments) = UserProfileFragment().apply {
            // The bundle holds only the JSON string, so UserProfileDialogArguments must stay
            // @Serializable.
            this.arguments = Bundle().apply { putString(KEY_ARGUMENTS, Json.encodeToString(arguments)) }
        }
    }
}
