/*
 * Shows quick messages as tappable chips whose background, height and text size follow the screen
 * orientation. onCreateViewHolder inflates each row, and onBindViewHolder fills it from dataSet. A
 * tap first sends a click tracking event and then hands the message and its position to the
 * registered listener. trackItemExposure sends a view event with the same fields. Click and
 * exposure records for one chip can therefore be matched by index, text and quick message id.
 */
package com.taptap.sdk.relation.internal.ui.message

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseAdapter
import com.taptap.sdk.relation.internal.model.QuickMessage

class QuickMessageAdapter(fragment: Fragment? = null) : BaseAdapter<QuickMessage, QuickMessageVH>(fragment) {

    /**
     * Optional, and set through setOnItemClickListener. When it is unset, taps are still tracked
     * but nothing else happens.
     */
    private var itemClickListener: OnQuickMessageItemClickListener? = null

    fun setOnItemClickListener(listener: OnQuickMessageItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Landscape sets height 24 (through toPx) and text size 10, and portrait sets 32 and 12. Both
     * branches write every value, so a recycled holder never keeps settings from an earlier bind.
     */
    override fun onBindViewHolder(holder: QuickMessageVH, position: Int) {
        dataSet[position].apply {
            holder.container.setBackgroundResource(
                if (isLandscape) R.drawable.bg_quick_message_landscape
                else R.drawable.bg_quick_message_portrait
            )
            holder.messageText.text = text
            if (isLandscape) {
                holder.container.setBackgroundResource(R.drawable.bg_quick_message_landscape)
                // Assigning layoutParams back after changing height makes the view apply the new
                // size. Changing the existing object in place would not request a new layout.
                holder.container.layoutParams = holder.container.layoutParams.apply {
                    height = 24f.toPx()
                }
                holder.messageText.textSize = 10f
                holder.messageText.gravity = Gravity.CENTER_VERTICAL
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_quick_message_portrait)
                holder.container.layoutParams = holder.container.layoutParams.apply {
                    height = 32f.toPx()
                }
                holder.messageText.textSize = 12f
                holder.messageText.gravity = Gravity.CENTER_VERTICAL
            }
            // The listener is replaced on every bind. It captures this message and the position it
            // was bound at, and the same position is sent as fast_msg_index.
            holder.itemView.setDebounceClickListener {
                // message_obj_id is read from the friend currently being chatted with at the
                // moment of the tap, not at bind time.
                RelationTracker.click(
                    "message_detail",
                    "fast_msg",
                    mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
                    ),
                    mutableMapOf(
                        "msg_text" to text,
                        "fast_msg_index" to "$position",
                        "quick_msg_type" to extraLog.quickMessageType,
                        "quick_msg_id" to extraLog.quickMessageId
                    )
                )
                itemClickListener?.onQuickMessageClick(this, position)
            }
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): QuickMessageVH {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_quick_message, container, false)
        return QuickMessageVH(view)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Mirrors the click event's page, element and fields, but records a view, so exposures and
     * clicks line up.
     */
    override fun trackItemExposure(position: Int, item: QuickMessage) {
        RelationTracker.view(
            "message_detail",
            "fast_msg",
            mutableMapOf(
                "message_obj_type" to "userMsg",
                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId
            ),
            mutableMapOf(
                "msg_text" to item.text,
                "fast_msg_index" to "$position",
                "quick_msg_type" to item.extraLog.quickMessageType,
                "quick_msg_id" to item.extraLog.quickMessageId
            )
        )
    }

}
