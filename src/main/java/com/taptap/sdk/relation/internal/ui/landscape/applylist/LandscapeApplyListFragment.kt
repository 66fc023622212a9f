/*
 * Shows a landscape list of friend requests, with follow and unfollow actions per row, paging on
 * scroll, a tips banner that can be dismissed for good, and an empty state. Requests go to the
 * shared activityViewModel. Rows reach the screen only through the view model's flows, which
 * registerObservers feeds into the adapter. requestCallback only stores the paging cursor and ends
 * the load-more state. Follow taps go from the adapter callback to the view model, and the results
 * come back through followResult and unfollowResult to update rows.
 */
package com.taptap.sdk.relation.internal.ui.landscape.applylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.utils.KVUtil
import com.taptap.sdk.relation.databinding.FragmentLandscapeApplyListBinding
import com.taptap.sdk.relation.internal.FriendsFollowActionCallback
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.model.FriendsApplyList
import com.taptap.sdk.relation.internal.model.FriendsApplyListItem
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Create it through newInstance.
 */
internal class LandscapeApplyListFragment : BaseMessengerFragment() {

    /**
     * The binding is inflated by reflection the first time it is read, and onCreateView returns
     * its root.
     */
    private val binding: FragmentLandscapeApplyListBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(FragmentLandscapeApplyListBinding::class.java)
    }

    private val applyListAdapter = LandscapeApplyListAdapter(this)
    /**
     * Cursor for the next load-more request. Only requestCallback.onSuccess writes it, so it stays
     * empty until a page succeeds and becomes empty again when the response carries no further
     * cursor.
     */
    private var nextPage = ""

    override val trackPage: String get() {
        return "friend_list"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.landscapeApplyListClose.setOnClickListener {
            activity?.finish()
        }

        // Fetch with no cursor to load the first page. Its rows arrive through friendsApplyList;
        // requestCallback keeps its cursor for load-more.
        activityViewModel.fetchApplyList(callback = requestCallback)

        binding.landscapeApplyListRv.apply {
            layoutManager = LinearLayoutManager(this@LandscapeApplyListFragment.context, RecyclerView.VERTICAL, false)
            adapter = applyListAdapter
        }

        applyListAdapter.setFollowActionCallback(object : FriendsFollowActionCallback {
            override fun onFollowUser(user: FriendsApplyListItem) {
                // The "friend_list" source tag passed here matches trackPage.
                activityViewModel.followUser(user.info.sdkUserId, "friend_list")
            }

            override fun onUnfollowUser(user: FriendsApplyListItem) {
                activityViewModel.unfollowUser(user.info.sdkUserId, "friend_list")
            }
        })

        // A stored value above 0 hides the banner. The default of 0 for a missing key shows it,
        // and tapping confirm stores 1 so later visits skip it.
        if (KVUtil.getInt(KEY_APPLY_TIPS_SHOWN, 0) > 0) {
            binding.landscapeApplyListTipsContainer.gone()
        } else {
            binding.landscapeApplyListTipsContainer.visible()
            binding.landscapeApplyListTipsConfirm.setOnClickListener {
                KVUtil.putInt(KEY_APPLY_TIPS_SHOWN, 1)
                binding.landscapeApplyListTipsContainer.gone()
            }
        }

        // Each scroll-to-end request sends whatever cursor the last successful response left in
        // nextPage.
        binding.landscapeApplyListRv.setActionEnable(true)
        binding.landscapeApplyListRv.setOnLoadMore {
            activityViewModel.fetchApplyList(nextPage, requestCallback)
        }
    }

    /**
     * This property initializer runs when the fragment is constructed, so requestCallback is
     * already set when onViewCreated passes it to fetchApplyList.
     */
    private val requestCallback = object : TapTapCallback<FriendsApplyList> {
        override fun onSuccess(result: FriendsApplyList) {
            nextPage = result.nextPage
            // A non-empty cursor keeps load-more on. For example, a nextPage of "" gives false,
            // which ends further paging.
            binding.landscapeApplyListRv.finishLoadMore(result.nextPage.isNotEmpty())
        }

        override fun onFail(exception: TapTapException) {
            // The same page may be asked for again; the user hears why it failed.
            binding.landscapeApplyListRv.finishLoadMore(true)
            showToast(exception.message)
        }
    }

    /**
     * Each flow is collected in its own coroutine on the fragment's lifecycleScope. collectLatest
     * cancels the handling of a value still in progress when a newer one arrives.
     */
    override fun registerObservers() {
        lifecycleScope.launch {
            // An empty list swaps the RecyclerView for the empty-state view. A non-empty list
            // restores the RecyclerView and hands the rows to the adapter with setData.
            activityViewModel.friendsApplyList.collectLatest { list ->
                if (list.list.isEmpty()) {
                    binding.landscapeApplyListEmptyTips.setTipsType(3)
                    binding.landscapeApplyListEmptyTips.visible()
                    binding.landscapeApplyListRv.gone()
                } else {
                    binding.landscapeApplyListEmptyTips.gone()
                    binding.landscapeApplyListRv.visible()
                    applyListAdapter.setData(list.list)
                }
            }
        }

        lifecycleScope.launch {
            // Only results whose following flag is true are applied here; the unfollow observer
            // below applies only results whose flag is false. A result with the other flag is
            // ignored.
            activityViewModel.followResult.collectLatest { result ->
                if (result.following) {
                    applyListAdapter.onUserFollowed(result)
                }
            }
        }

        lifecycleScope.launch {
            activityViewModel.unfollowResult.collectLatest { result ->
                if (!result.following) {
                    applyListAdapter.onUserUnfollowed(result)
                }
            }
        }

        lifecycleScope.launch {
            // Pages delivered on this flow are added to the adapter with addData instead of being
            // set with setData.
            activityViewModel.appendFriendsApplyList.collectLatest { users ->
                applyListAdapter.addData(users)
            }
        }
    }

    companion object {
        fun newInstance(): LandscapeApplyListFragment {
            return LandscapeApplyListFragment()
        }

        /**
         * KVUtil stores the tips banner's dismissal under this key.
         */
        private const val KEY_APPLY_TIPS_SHOWN = "KEY_APPLY_TIPS_SHOWN"
    }
}
