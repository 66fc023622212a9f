/*
 * Drives the card without AndroidX lifecycle tools. The view model is built lazily from the JSON
 * in the fragment's arguments. render is installed as its observer when the view is made and
 * removed in onDestroyView. Each Success rebuilds the whole row list for the adapter. Rows come in
 * a fixed order: header, optional play time, optional achievements, one row per leaderboard, then
 * the relation or follow row.
 */
package com.taptap.sdk.profile.support.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taptap.sdk.androidx.recyclerview.widget.LinearLayoutManager
import com.taptap.sdk.androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.getColorRes
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.profile.internal.extension.uiStyle
import com.taptap.sdk.profile.internal.ui.UiState
import com.taptap.sdk.profile.support.R
import com.taptap.sdk.profile.support.internal.adapter.UserProfileAdapter
import com.taptap.sdk.profile.support.internal.adapter.items.AchievementItem
import com.taptap.sdk.profile.support.internal.adapter.items.FollowButtonItem
import com.taptap.sdk.profile.support.internal.adapter.items.GameDurationItem
import com.taptap.sdk.profile.support.internal.adapter.items.HeaderItem
import com.taptap.sdk.profile.support.internal.adapter.items.LeaderboardItem
import com.taptap.sdk.profile.support.internal.adapter.items.RelationItem
import com.taptap.sdk.profile.support.internal.adapter.items.UserProfileItem
import com.taptap.sdk.profile.support.internal.base.BaseProfileFragment
import com.taptap.sdk.profile.support.internal.viewmodel.SimpleUserProfileViewModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The card: a list of rows built from the loaded profile. A friend (mutual follow) gets the
 * relation row (invite, chat, unfollow); anyone else the follow button, which closes the card
 * for the player's own or a closed account.
 */
@Suppress("DEPRECATION")
internal class UserProfileFragment : BaseProfileFragment() {

    private val viewModel by lazy {
        // Built on first use in onViewCreated and kept for this fragment instance. The !! throws
        // if the arguments lack KEY_ARGUMENTS, which newInstance always sets.
        SimpleUserProfileViewModel(Json.decodeFromString(arguments.getString(KEY_ARGUMENTS)!!))
    }
    private val adapter = UserProfileAdapter()

    override fun getTrackPage(): String = "user_card"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here, so the style reflects the orientation when onCreate ran.
        trackCtxMap["ui_style_type"] = uiStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.support_fragment_user_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.support_user_profile_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // The observer is set before load, so the first published state is not missed.
        viewModel.observer = ::render
        viewModel.load()
    }

    override fun onDestroyView() {
        // clear runs before super: it drops the observer and cancels running requests, so a late
        // answer cannot render into a destroyed view. A new view calls load again.
        viewModel.clear()
        super.onDestroyView()
    }

    /** Closes the card. */
    fun hide() {
        activity?.finish()
    }

    private fun render(state: UiState<SimpleUserProfileViewModel.Profile>) {
        when (state) {
            is UiState.Success -> adapter.setData(items(state.data))
            is UiState.Error -> {
                showToast(state.message)
                // The card closes after the toast, so a failed load never leaves an empty list on
                // screen.
                hide()
            }
            UiState.Loading -> {}
        }
    }

    private fun items(profile: SimpleUserProfileViewModel.Profile): List<UserProfileItem> {
        // Splits Profile into the raw response and the card's view of the player.
        val (response, state) = profile
        val items = mutableListOf<UserProfileItem>(HeaderItem(state, this))
        // An empty play time skips its row.
        if (response.spentTips.isNotEmpty()) items += GameDurationItem(response.spentTips, this)
        // Zero achievements skip the row entirely, so "0/0" is never shown.
        if (response.achievement.achievementsTotal > 0) {
            items += AchievementItem(response.achievement.hasPlatinum, response.achievement.text, this)
        }
        response.leaderboards.forEach {
            items += LeaderboardItem(it.name, it.rankText, getColorRes(com.taptap.sdk.common.R.color.tap_sdk_common_gray_08), this)
        }
        // A friend row needs a mutual follow with an open account that is not one's own. For
        // example, a mutual follow with a deactivated account falls back to FollowButtonItem.
        val isFriend = response.friendship.isFriend && !state.isSelf && !state.isDeleted && !state.isDeactivated
        items += if (isFriend) RelationItem(state, viewModel, this) else FollowButtonItem(state, viewModel, this)
        return items
    }

    companion object {
        private const val KEY_ARGUMENTS = "user_profile_arguments"

        /**
         * Writes the arguments as JSON under the key that the lazy view model reads.
         */
        fun newInstance(arguments: UserProfileDialogArguments) = UserProfileFragment().apply {
            this.arguments = Bundle().apply { putString(KEY_ARGUMENTS, Json.encodeToString(arguments)) }
        }
    }
}
