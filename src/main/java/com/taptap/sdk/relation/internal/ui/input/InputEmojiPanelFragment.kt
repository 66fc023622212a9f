/*
 * Builds the emoji grid for one page, taking the group from MessengerDataStore.emojiGroup at the
 * position that newInstance stored in the arguments. The group's style and the screen orientation
 * decide both the column count and the padding. The same list is given to the grid's
 * SpanSizeLookup and to the adapter, so a title row at index 0 always spans the whole row. A tap
 * launches a coroutine that emits the emoji on activityViewModel.selectEmoji. A position past the
 * end of the group list returns early, so the grid gets no adapter and shows nothing.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.databinding.FragmentInputEmojiPanelBinding
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.Emoji
import com.taptap.sdk.relation.internal.model.EmojisKt
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import kotlinx.coroutines.launch

/**
 * One page of the emoji panel: the emoji of the group at the page's position. Inline emoji sit
 * under a heading in a dense grid, picture emoji in a wider one. A tap emits the emoji on the
 * shared view model's selectEmoji, which the input (InputDialog, PortraitChatFragment) collects.
 */
internal class InputEmojiPanelFragment : BaseMessengerFragment() {
    /**
     * Columns per row: inline emoji are packed denser than picture emoji, and landscape is wider
     * than portrait. For example, an inline group in landscape gets 10 columns.
     */
    companion object {
        private const val SPAN_INLINE_PORTRAIT = 7
        private const val SPAN_INLINE_LANDSCAPE = 10
        private const val SPAN_PICTURE_PORTRAIT = 4
        private const val SPAN_PICTURE_LANDSCAPE = 6

        /**
         * The position is stored under KEY_EMOJI_POSITION, and onViewCreated reads it back under
         * the same key.
         */
        fun newInstance(position: Int): Fragment = InputEmojiPanelFragment().apply {
            arguments = Bundle().apply { putInt(InputEmojiPanelFragmentKt.KEY_EMOJI_POSITION, position) }
        }
    }

    /**
     * Inflated by reflection and tied to the view lifecycle; onCreateView returns its root, which
     * is where the binding is first touched.
     */
    private val binding: FragmentInputEmojiPanelBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(this, FragmentInputEmojiPanelBinding::class.java)
    }
    /**
     * Created once per fragment instance; each onViewCreated gives it a fresh list through
     * setData.
     */
    private val emojiListAdapter = EmojiListAdapter()

    override val trackPage: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both fall back to page 0.
        val position = arguments?.getInt(InputEmojiPanelFragmentKt.KEY_EMOJI_POSITION, 0) ?: 0
        // If the position is out of range, the method returns before any layout manager, padding,
        // adapter or listener is set.
        val group = MessengerDataStore.emojiGroup.list.getOrNull(position) ?: return
        // Only EMOJI_STYLE_SINGLE counts as inline; every other style gets the picture column
        // counts and no title row.
        val inline = group.style == EmojisKt.EMOJI_STYLE_SINGLE
        val landscape = isLandscape()
        // Inline is tested before orientation, so the cases resolve as: inline landscape 10,
        // inline portrait 7, picture landscape 6, picture portrait 4.
        val spanCount = when {
            inline && landscape -> SPAN_INLINE_LANDSCAPE
            inline -> SPAN_INLINE_PORTRAIT
            landscape -> SPAN_PICTURE_LANDSCAPE
            else -> SPAN_PICTURE_PORTRAIT
        }
        // Inline emoji are listed under a heading row that spans the whole width.
        val emojis = if (inline) listOf(Emoji(name = "全部表情", style = group.style, isEmojiTitle = true)) + group.items else group.items
        // Indices into emojis match the adapter's positions because the same list goes to setData.
        // A title takes spanCount columns and each emoji takes 1. In inline portrait, the title
        // fills one row of 7 and the emoji follow 7 to a row.
        binding.inputEmojiPanelRv.layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (emojis[position].isEmojiTitle) spanCount else 1
            }
        }
        // In landscape, one padding applies to both styles; only in portrait does the style choose
        // between the single and multi values. toPx converts the result before use.
        val horizontal = when {
            landscape -> InputEmojiPanelFragmentKt.EMOJI_PANEL_HORIZONTAL_PADDING_LANDSCAPE
            inline -> InputEmojiPanelFragmentKt.EMOJI_PANEL_SINGLE_HORIZONTAL_PADDING_PORTRAIT
            else -> InputEmojiPanelFragmentKt.EMOJI_PANEL_MULTI_HORIZONTAL_PADDING_PORTRAIT
        }.toPx()
        // Top padding depends only on orientation; bottom padding is always 0.
        val top = (if (landscape) {
            InputEmojiPanelFragmentKt.EMOJI_PANEL_TOP_PADDING_LANDSCAPE
        } else {
            InputEmojiPanelFragmentKt.EMOJI_PANEL_TOP_PADDING_PORTRAIT
        }).toPx()
        binding.inputEmojiPanelRv.setPadding(horizontal, top, horizontal, 0)
        binding.inputEmojiPanelRv.adapter = emojiListAdapter
        emojiListAdapter.setData(emojis)
        emojiListAdapter.setEmojiItemClickListener(object : OnEmojiItemClickListener {
            override fun onEmojiItemClick(emoji: Emoji) {
                // emit is a suspend call, so it runs in a coroutine on the fragment's
                // lifecycleScope rather than the view's.
                lifecycleScope.launch { activityViewModel.selectEmoji.emit(emoji) }
            }
        })
    }
}
