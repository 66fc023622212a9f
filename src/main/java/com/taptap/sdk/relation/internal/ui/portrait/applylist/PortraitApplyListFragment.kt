/*
 * Shows the friends apply list on a portrait screen, driven by a view model shared with the
 * activity. After the view is created, setup runs in two phases: the back button and the one-time
 * tips banner are wired at once, and 300 ms later the list gets its adapter and the first page is
 * requested. registerObservers collects view model flows that switch between empty tips and the
 * list, append later pages, and update follow state on rows. The shared requestCallback stores the
 * next-page token after each fetch, and load-more sends that token back.
 */
package com.taptap.sdk.relation.internal.ui.portrait.applylist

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
import com.taptap.sdk.relation.databinding.FragmentPortraitApplyListBinding
import com.taptap.sdk.relation.internal.FriendsFollowActionCallback
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.model.FriendsApplyList
import com.taptap.sdk.relation.internal.model.FriendsApplyListItem
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class PortraitApplyListFragment : BaseMessengerFragment() {

    // Inflated reflectively and tied to the view lifecycle
    private val binding: FragmentPortraitApplyListBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(this, FragmentPortraitApplyListBinding::class.java)
    }

    /**
     * The same page name is passed with every follow and unfollow request from this screen.
     */
    override val trackPage: String = TRACK_PAGE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Until this delayed call runs, the list has no adapter and no load-more handler.
        view.postDelayed({
            initApplyList()
        }, 300)
    }

    override fun registerObservers() {
        lifecycleScope.launch {
            activityViewModel.friendsApplyList
                .collectLatest {
                    // Each emission replaces the whole list. collectLatest drops the handling of
                    // an older value once a newer one arrives.
                    if (it.list.isEmpty()) {
                        binding.portraitApplyListEmptyTips.setTipsType(EMPTY_TYPE_APPLY)
                        binding.portraitApplyListEmptyTips.visible()
                        binding.portraitApplyListRv.gone()
                    } else {
                        binding.portraitApplyListEmptyTips.gone()
                        binding.portraitApplyListRv.visible()
                        applyListAdapter.setData(it.list)
                    }
                }
        }

        lifecycleScope.launch {
            activityViewModel.followResult
                .collect {
                    // Only results with following set to true update a row. Any other result on
                    // this flow is ignored.
                    if (it.following) {
                        applyListAdapter.onUserFollowed(it)
                    }
                }
        }
        lifecycleScope.launch {
            activityViewModel.unfollowResult
                .collect {
                    if (!it.following) {
                        applyListAdapter.onUserUnfollowed(it)
                    }
                }
        }
        lifecycleScope.launch {
            // Later pages are appended with addData, while friendsApplyList above replaces all
            // rows.
            activityViewModel.appendFriendsApplyList
                .collectLatest {
                    applyListAdapter.addData(it)
                }
        }

    }

    private fun initApplyList() {
        // The first fetch passes no page token, so it relies on the view model's default. The
        // callback then records the token for the next request.
        activityViewModel.fetchApplyList(callback = requestCallback)
        binding.portraitApplyListRv.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        binding.portraitApplyListRv.adapter = applyListAdapter
        applyListAdapter.setFollowActionCallback(object : FriendsFollowActionCallback {
            override fun onFollowUser(user: FriendsApplyListItem) {
                // The outcome of this request returns through the followResult flow, not through
                // this callback.
                activityViewModel.followUser(user.info.sdkUserId, TRACK_PAGE)
            }

            override fun onUnfollowUser(user: FriendsApplyListItem) {
                activityViewModel.unfollowUser(user.info.sdkUserId, TRACK_PAGE)
            }
        })
        binding.portraitApplyListRv.setActionEnable(true)
        binding.portraitApplyListRv.setOnLoadMore {
            // nextPage holds the token from the last successful response.
            activityViewModel.fetchApplyList(nextPage, requestCallback)
        }
    }

    private fun initView() {
        binding.portraitApplyListBack.setOnClickListener {
            activity?.run {
                // If entries are on the back stack, only the top one is popped. Otherwise the
                // whole activity is closed.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        }

        // Any stored value above 0 hides the banner. Confirming stores 1, so the banner stays
        // hidden on later visits too.
        if (KVUtil.getInt(KEY_APPLY_TIPS_SHOWN, 0) > 0) {
            binding.portraitApplyListTipsContainer.gone()
        } else {
            binding.portraitApplyListTipsContainer.visible()
            binding.portraitApplyListTipsConfirm.setOnClickListener {
                KVUtil.putInt(KEY_APPLY_TIPS_SHOWN, 1)
                binding.portraitApplyListTipsContainer.gone()
            }
        }

    }

    /**
     * The adapter is created with the fragment, not with its view, so it outlives view recreation.
     */
    private val applyListAdapter = PortraitApplyListAdapter(this)

    private var nextPage = ""
    private val requestCallback = object : TapTapCallback<FriendsApplyList> {
        override fun onSuccess(result: FriendsApplyList) {
            // An empty token means there are no more pages. For example, a token of "" calls
            // finishLoadMore(false), and any non-empty token calls finishLoadMore(true).
            nextPage = result.nextPage
            binding.portraitApplyListRv.finishLoadMore(result.nextPage.isNotEmpty())
        }

        override fun onFail(exception: TapTapException) {
            // The same page may be asked for again; the user hears why it failed.
            binding.portraitApplyListRv.finishLoadMore(true)
            showToast(exception.message)
        }

    }


    companion object {
        private const val EMPTY_TYPE_APPLY = 3

        private const val TRACK_PAGE = "friend_list"

        private const val KEY_APPLY_TIPS_SHOWN = "KEY_APPLY_TIPS_SHOWN"
    }

}
