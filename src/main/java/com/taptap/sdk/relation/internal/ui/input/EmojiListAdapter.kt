/*
 * Shows one emoji group as a grid or list of cells, choosing one of five view types per item from
 * its style, its title flag and the current screen orientation. setData replaces the backing list
 * and rebinds everything. getItemViewType maps each item to a type code, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder fills the holder by checking its class.
 * Taps on emoji cells, but not on titles, are passed to the listener set through
 * setEmojiItemClickListener.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.extensions.getUrl
import com.taptap.sdk.relation.internal.extensions.parseEmoji
import com.taptap.sdk.relation.internal.model.Emoji

internal class EmojiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: setData copies the given elements in, so later changes to the caller's
     * list are not seen until setData is called again.
     */
    private val emojiList: MutableList<Emoji> = mutableListOf()
    /**
     * Stays null until setEmojiItemClickListener is called; the click lambdas read it when tapped,
     * so taps before then are ignored and a listener set after binding still works.
     */
    private var itemClickListener: OnEmojiItemClickListener? = null

    override fun getItemCount(): Int {
        return emojiList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val emoji = emojiList[position]

        // The holder class follows from the view type, so a title row only shows the name and gets
        // no click handler.
        if (holder is SingleEmojiTitleVH) {
            holder.singleEmojiTitle.text = emoji.name
        } else if (holder is SingleEmojiItemVH) {
            holder.singleEmojiImage.parseEmoji(emoji.identifier)

            holder.itemView.setOnClickListener {
                itemClickListener?.onEmojiItemClick(emoji)
            }
        } else if (holder is MultiEmojiItemVH) {
            // Non-inline items show an image loaded by URL through Glide instead of parseEmoji on
            // the identifier.
            Glide.with(holder.itemView.context)
                .load(emoji.image.getUrl())
                .into(holder.multiEmojiImage)

            holder.itemView.setOnClickListener {
                itemClickListener?.onEmojiItemClick(emoji)
            }
        }
    }

    // View types: 0 title, 1 single landscape, 2 single portrait, 3 multi landscape, 4 multi portrait
    override fun getItemViewType(position: Int): Int {
        val emoji = emojiList[position]

        // The title flag is checked only for inline items; a non-inline item with isEmojiTitle set
        // still gets type 3 or 4. Example: inline, not a title, landscape gives 1.
        if (emoji.style == "inline") {
            if (emoji.isEmojiTitle) {
                return 0
            }

            // Orientation is read on every call, so the same item maps to a different layout after
            // rotation.
            return if (isLandscape()) {
                1
            } else {
                2
            }
        }

        return if (isLandscape()) {
            3
        } else {
            4
        }
    }

    override fun onCreateViewHolder(
        container: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_single_emoji_title, container, false)

                SingleEmojiTitleVH(itemView)
            }

            1 -> {
                val itemView = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_single_emoji_landscape, container, false)

                SingleEmojiItemVH(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_single_emoji_portrait, container, false)

                SingleEmojiItemVH(itemView)
            }

            3 -> {
                val itemView = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_multi_emoji_landscape, container, false)

                MultiEmojiItemVH(itemView)
            }

            4 -> {
                val itemView = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_multi_emoji_portrait, container, false)

                MultiEmojiItemVH(itemView)
            }

            else -> {
                // getItemViewType only returns 0 to 4; any other code gets a bare empty View
                // wrapped in a title holder.
                SingleEmojiTitleVH(View(container.context))
            }

        }
    }

    fun setData(list: List<Emoji>) {
        emojiList.clear()
        emojiList.addAll(list)
        // Replaces everything at once, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setEmojiItemClickListener(listener: OnEmojiItemClickListener) {
        itemClickListener = listener
    }
}
