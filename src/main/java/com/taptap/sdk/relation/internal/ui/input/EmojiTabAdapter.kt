/*
 * Draws the horizontal strip of group tabs, each a circle-cropped icon loaded with Glide, and
 * tracks which single tab is highlighted. Tapping an unselected tab first tells the
 * OnEmojiTabSelectedListener and then moves the highlight. selectTab moves the highlight without
 * calling the listener, so a caller reacting to a page change can use it without causing a loop.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.model.EmojiList

internal class EmojiTabAdapter : RecyclerView.Adapter<EmojiTabVH>() {

    private val emojiTabList: MutableList<EmojiList> = mutableListOf()
    private var emojiSelectedListener: OnEmojiTabSelectedListener? = null
    /**
     * Starts at 0, so the first tab is highlighted before any selection; it is not clamped to the
     * list size.
     */
    private var selectedPos = 0

    override fun getItemCount(): Int {
        return emojiTabList.size
    }

    override fun onBindViewHolder(holder: EmojiTabVH, position: Int) {
        val list = emojiTabList[position]

        // The selected state drives the tab's appearance; every rebind recomputes it for each
        // position.
        holder.itemView.isSelected = selectedPos == position
        holder.itemView.setOnClickListener {
            // Re-tapping the current tab does nothing and does not notify the listener.
            if (selectedPos == position) {
                return@setOnClickListener
            }

            emojiSelectedListener?.onEmojiTabSelected(position)
            selectTab(position)
        }
        Glide.with(holder.itemView.context)
            .load(list.icon.url)
            .circleCrop()
            .into(holder.tabImage)
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): EmojiTabVH {
        val itemView = LayoutInflater.from(container.context)
            .inflate(R.layout.item_input_emoji_tab, container, false)

        return EmojiTabVH(itemView)
    }

    /**
     * Rebinds all tabs so the old tab loses its highlight and the new one gains it.
     */
    fun selectTab(selectedPos: Int) {
        this.selectedPos = selectedPos

        notifyDataSetChanged()
    }

    fun setData(list: List<EmojiList>) {
        emojiTabList.clear()
        emojiTabList.addAll(list)

        notifyDataSetChanged()
    }

    fun setOnEmojiTabSelectedListener(listener: OnEmojiTabSelectedListener) {
        emojiSelectedListener = listener
    }
}
