/*
 * Feeds a ViewPager2 with one fragment page per emoji group. setData stores the groups only to
 * report how many pages exist, and each page fragment is created from its index alone.
 */
package com.taptap.sdk.relation.internal.ui.input

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.taptap.sdk.relation.internal.model.EmojiList

internal class EmojiPanelAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private val emojiList: MutableList<EmojiList> = mutableListOf()

    fun setData(list: List<EmojiList>) {
        emojiList.clear()
        emojiList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return emojiList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Only the page index reaches the fragment; the stored EmojiList entries are used solely
        // for getItemCount.
        return InputEmojiPanelFragment.newInstance(position)
    }
}
