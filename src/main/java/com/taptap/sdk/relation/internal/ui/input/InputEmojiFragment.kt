/*
 * Hosts the emoji picker: a ViewPager2 with one page per emoji group and a horizontal tab strip
 * above or beside it. Both adapters receive the same MessengerDataStore.emojiGroup.list, so a page
 * index and a tab index refer to the same group. Swiping a page highlights and scrolls to its tab;
 * tapping a tab sets the pager's current page. The pager height is set just before the first draw:
 * capped in landscape and a fixed share of the screen in portrait.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.utils.getScreenHeight
import com.taptap.sdk.kit.internal.utils.getScreenWidth
import com.taptap.sdk.relation.databinding.FragmentInputEmojiBinding
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import kotlin.math.min

/**
 * emoji选择Fragment
 */
internal class InputEmojiFragment : BaseMessengerFragment() {

    val binding: FragmentInputEmojiBinding by LifecycleAwareViewBinding { _ ->
        inflateByReflect(this, FragmentInputEmojiBinding::class.java)
    }
    private val emojiTabAdapter: EmojiTabAdapter = EmojiTabAdapter()
    /**
     * Lazy because childFragmentManager and lifecycle are only usable once the fragment is
     * attached.
     */
    private val emojiPanelAdapter: EmojiPanelAdapter by lazy {
        EmojiPanelAdapter(
            childFragmentManager,
            lifecycle
        )
    }

    override val trackPage: String = ""

    override fun initElementTrackers() {
        // view is null before onCreateView has returned, and then no tracker is registered.
        view?.let { targetView ->
            registerElementTracker(
                targetView,
                "message_detail",
                "emoji_block", mutableMapOf(
                    "message_obj_type" to "userMsg",
                    "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isLandscape()) {
            // doOnPreDraw runs once after layout, so measuredHeight already holds the laid-out
            // height.
            binding.inputEmojiVp.doOnPreDraw {
                val layoutParam = binding.inputEmojiVp.layoutParams
                val panelHeight = binding.inputEmojiVp.measuredHeight
                // Half of the shorter screen side. Example: 1080 by 2400 gives 540, so a measured
                // 700 becomes 540, while 400 stays 400.
                val maxHeight =
                    min(getScreenHeight(TapTapKit.context), getScreenWidth(TapTapKit.context)) / 2

                layoutParam.height =
                    if (panelHeight > maxHeight) maxHeight else panelHeight
                binding.inputEmojiVp.layoutParams = layoutParam
            }
        } else {
            binding.inputEmojiVp.doOnPreDraw {
                val layoutParam = binding.inputEmojiVp.layoutParams
                // A third of the screen height, for example 800 on a 2400-pixel-tall screen,
                // whatever the measured height was.
                layoutParam.height = getScreenHeight(TapTapKit.context) / 3

                binding.inputEmojiVp.layoutParams = layoutParam
            }
        }

        emojiPanelAdapter.setData(MessengerDataStore.emojiGroup.list)
        binding.inputEmojiVp.adapter = emojiPanelAdapter
        binding.inputEmojiTabRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // selectTab does not call the tab listener, so a swipe does not feed back into setting
        // currentItem.
        binding.inputEmojiVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                emojiTabAdapter.selectTab(position)
                binding.inputEmojiTabRv.smoothScrollToPosition(position)
            }
        })

        binding.inputEmojiTabRv.adapter = emojiTabAdapter
        emojiTabAdapter.setData(MessengerDataStore.emojiGroup.list)
        binding.inputEmojiTabRv.addItemDecoration(EmojiTabItemDecoration())
        binding.inputEmojiTabRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Setting currentItem fires onPageSelected above, so a tapped tab is also scrolled into
        // view and selectTab runs again with the same position.
        emojiTabAdapter.setOnEmojiTabSelectedListener(object : OnEmojiTabSelectedListener {
            override fun onEmojiTabSelected(position: Int) {
                binding.inputEmojiVp.currentItem = position
            }
        })
    }
}
