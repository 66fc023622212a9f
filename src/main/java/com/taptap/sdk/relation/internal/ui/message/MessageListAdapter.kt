/*
 * Feeds a RecyclerView with a chat history. It holds MessageItem rows in the base adapter's
 * dataSet, inserts extra "timeline" separator rows between them, and maps each row to a sender or
 * receiver layout and view holder. Three entry points build the list: setMessageList replaces it,
 * appendHistoryMessageList puts older messages in front of the current first row, and
 * appendMessageList adds newer ones at the end after dropping duplicates. All three pass their
 * sorted or filtered input through processTimeline, whose separator counter noTimelineMessageCount
 * persists between calls, so the order of calls affects where separators land. Binding wires
 * long-click tracking and the listener callbacks for each row, and exposure tracking skips
 * separators.
 */
package com.taptap.sdk.relation.internal.ui.message

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseAdapter
import com.taptap.sdk.relation.internal.base.BaseMessageVH
import com.taptap.sdk.relation.internal.extensions.isDuplicated
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.extensions.trackLongClick
import com.taptap.sdk.relation.internal.extensions.trackView
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.Timeline
import com.taptap.sdk.relation.internal.ui.message.viewholders.EmptyVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.MessageTimelineVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverDefaultInviteVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverDeletedVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverEmojiVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverForumVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverGameDetailVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverGameInviteVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverImageVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverMomentVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverReviewVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverSharingVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverTeamInviteVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverTextVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.ReceiverUserVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderDefaultInviteVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderDeletedVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderEmojiVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderForumVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderGameDetailVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderGameInviteVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderImageVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderMomentVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderReviewVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderSharingVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderTeamInviteVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderTextVH
import com.taptap.sdk.relation.internal.ui.message.viewholders.SenderUserVH

/**
 * Maps chat rows to view types. Both getLayoutFromViewType and onCreateViewHolder must list every
 * type constant, and both fall back to the empty-message layout and EmptyVH for anything else,
 * including -1.
 */
@SuppressLint("NotifyDataSetChanged")
internal class MessageListAdapter(fragment: Fragment? = null) :
    BaseAdapter<MessageItem, BaseMessageVH>(fragment) {

    /**
     * View type ids. Each must be distinct and must never equal -1, because getItemViewType
     * returns -1 for an unknown type.
     */
    companion object {
        /**
         * Private ids used only by the when tables in this class. A new message kind needs a
         * constant here, a branch in getItemViewType or getObjMessageType, a layout in
         * getLayoutFromViewType and a holder in onCreateViewHolder.
         */
        private const val TIMELINE = 100000
        private const val SENDER_GAME_INVITE = 100001
        private const val RECEIVER_GAME_INVITE = 100002
        private const val SENDER_TEAM_INVITE = 100003
        private const val RECEIVER_TEAM_INVITE = 100004
        private const val SENDER_GAME_DETAIL = 100005
        private const val RECEIVER_GAME_DETAIL = 100006
        private const val SENDER_MOMENT = 100007
        private const val RECEIVER_MOMENT = 100008
        private const val SENDER_REVIEW = 100013
        private const val RECEIVER_REVIEW = 100014
        private const val SENDER_FORUM = 100015
        private const val RECEIVER_FORUM = 100016
        private const val SENDER_SHARING = 100017
        private const val RECEIVER_SHARING = 100018
        private const val SENDER_USER = 100019
        private const val RECEIVER_USER = 100020
        private const val SENDER_TEXT = 100021
        private const val RECEIVER_TEXT = 100022
        private const val SENDER_IMAGE = 100023
        private const val RECEIVER_IMAGE = 100024
        private const val SENDER_EMOJI = 100025
        private const val RECEIVER_EMOJI = 100026
        private const val SENDER_DELETED = 100027
        private const val RECEIVER_DELETED = 100028
        private const val SENDER_DEFAULT_INVITE = 100029
        private const val RECEIVER_DEFAULT_INVITE = 100030
    }

    /**
     * Receives long presses on any row. position is the one the holder passes to its long-click
     * callback, and item is the one captured when the row was bound.
     */
    interface OnItemLongClickListener {
        fun onItemLongClick(
            view: View,
            holder: BaseMessageVH,
            item: MessageItem,
            position: Int
        )
    }

    /**
     * Click callback for message rows. The adapter only stores it; the handler given to each
     * holder in onBindViewHolder is built from the item and this adapter.
     */
    interface OnImageMessageClickListener {
        fun onImageMessageClick(view: View, item: MessageItem, position: Int)
    }

    /**
     * Number of rows added since the last separator; processTimeline forces a separator once it
     * reaches 20. It is reset only when processTimeline adds a separator, so a new setMessageList
     * or history load starts from whatever count the previous call left.
     */
    private var noTimelineMessageCount = 0

    /**
     * Readable inside the module but replaced only through setOnItemClickListener.
     */
    internal var onItemClickListener: OnImageMessageClickListener? = null
        private set

    /**
     * Called from the long-click callback set in onBindViewHolder; while it is null, presses are
     * only tracked.
     */
    private var onItemLongClickListener: OnItemLongClickListener? = null

    /**
     * True when no non-separator row already in dataSet is a duplicate of newItem by isDuplicated;
     * an empty dataSet accepts everything. Items in one appended batch are each checked only
     * against dataSet, not against each other.
     */
    private fun canAppend(newItem: MessageItem): Boolean {
        return dataSet.all {
            if (it.type == "timeline") {
                true
            } else {
                !(it.isDuplicated(newItem))
            }
        }
    }

    /**
     * Layout for a view type. Unknown ids, including the -1 from getItemViewType, inflate
     * item_empty_message, which matches the EmptyVH fallback in onCreateViewHolder.
     */
    private fun getLayoutFromViewType(viewType: Int): Int {
        return when (viewType) {
            TIMELINE -> R.layout.item_timeline
            SENDER_GAME_INVITE -> R.layout.item_sender_game_invite
            RECEIVER_GAME_INVITE -> R.layout.item_receiver_game_invite
            SENDER_TEAM_INVITE -> R.layout.item_sender_team_invite
            RECEIVER_TEAM_INVITE -> R.layout.item_receiver_team_invite
            SENDER_GAME_DETAIL -> R.layout.item_sender_game_detail
            RECEIVER_GAME_DETAIL -> R.layout.item_receiver_game_detail
            SENDER_MOMENT -> R.layout.item_sender_moment
            RECEIVER_MOMENT -> R.layout.item_receiver_moment
            SENDER_REVIEW -> R.layout.item_sender_review
            RECEIVER_REVIEW -> R.layout.item_receiver_review
            SENDER_FORUM -> R.layout.item_sender_forum
            RECEIVER_FORUM -> R.layout.item_receiver_forum
            SENDER_SHARING -> R.layout.item_sender_sharing
            RECEIVER_SHARING -> R.layout.item_receiver_sharing
            SENDER_USER -> R.layout.item_sender_user
            RECEIVER_USER -> R.layout.item_receiver_user
            SENDER_TEXT -> R.layout.item_sender_text
            RECEIVER_TEXT -> R.layout.item_receiver_text
            SENDER_IMAGE -> R.layout.item_sender_image
            RECEIVER_IMAGE -> R.layout.item_receiver_image
            SENDER_EMOJI -> R.layout.item_sender_emoji
            RECEIVER_EMOJI -> R.layout.item_receiver_emoji
            SENDER_DELETED -> R.layout.item_sender_deleted
            RECEIVER_DELETED -> R.layout.item_receiver_deleted
            SENDER_DEFAULT_INVITE -> R.layout.item_sender_default_invite
            RECEIVER_DEFAULT_INVITE -> R.layout.item_receiver_default_invite
            else -> R.layout.item_empty_message
        }
    }

    /**
     * Picks the view type for an "object" row from objType, then chooses the sender or receiver
     * variant by isSender. Any objType not listed falls to the sharing card.
     */
    private fun getObjMessageType(item: MessageItem): Int {
        when (item.objType) {
            "app" -> {
                return if (item.isSender()) {
                    SENDER_GAME_DETAIL
                } else {
                    RECEIVER_GAME_DETAIL
                }
            }

            "topic" -> {
                return if (item.isSender()) {
                    SENDER_MOMENT
                } else {
                    RECEIVER_MOMENT
                }
            }

            "review" -> {
                return if (item.isSender()) {
                    SENDER_REVIEW
                } else {
                    RECEIVER_REVIEW
                }
            }

            "group" -> {
                return if (item.isSender()) {
                    SENDER_FORUM
                } else {
                    RECEIVER_FORUM
                }
            }

            "game_invite" -> {
                // Invites whose clientId equals TapRelationInternal.clientId get the dedicated
                // game-invite layout; invites for any other client use the generic default-invite
                // layout.
                return if (item.gameInvite.clientId == TapRelationInternal.clientId) {
                    if (item.isSender()) {
                        SENDER_GAME_INVITE
                    } else {
                        RECEIVER_GAME_INVITE
                    }
                } else {
                    if (item.isSender()) {
                        SENDER_DEFAULT_INVITE
                    } else {
                        RECEIVER_DEFAULT_INVITE
                    }
                }
            }

            "team_invite" -> {
                // Same clientId split as game invites, and it shares the default-invite types for
                // other clients.
                return if (item.teamInvite.clientId == TapRelationInternal.clientId) {
                    if (item.isSender()) {
                        SENDER_TEAM_INVITE
                    } else {
                        RECEIVER_TEAM_INVITE
                    }
                } else {
                    if (item.isSender()) {
                        SENDER_DEFAULT_INVITE
                    } else {
                        RECEIVER_DEFAULT_INVITE
                    }
                }
            }

            "user" -> {
                return if (item.isSender()) {
                    SENDER_USER
                } else {
                    RECEIVER_USER
                }
            }

            "image" -> {
                return if (item.isSender()) {
                    SENDER_IMAGE
                } else {
                    RECEIVER_IMAGE
                }
            }

            "emoji" -> {
                return if (item.isSender()) {
                    SENDER_EMOJI
                } else {
                    RECEIVER_EMOJI
                }
            }

            else -> {
                return if (item.isSender()) {
                    SENDER_SHARING
                } else {
                    RECEIVER_SHARING
                }
            }
        }
    }

    /**
     * Returns list with "timeline" separator rows inserted, each stamped with an item time
     * multiplied by 1000. A separator goes before an item when the item is at least 300 after its
     * predecessor or when noTimelineMessageCount has reached 20. Example with append false, no
     * marker, counter 0 and times 0, 100, 500: 0 raises the count to 1 and 100 raises it to 2.
     * Then 500 is 400 after 100, so a separator for 500 goes before it, giving [0, 100, sep, 500].
     */
    private fun processTimeline(
        list: List<MessageItem>,
        marker: MessageItem? = null,
        append: Boolean = false
    ): List<MessageItem> {
        val resultList = mutableListOf<MessageItem>()
        for ((index, item) in list.withIndex()) {
            // The list's last item; a single appended item takes the first-item rule below.
            if (index == list.size - 1 && !(append && index == 0)) {
                // last
                if (marker != null) {
                    // With a marker (the current first row during a history load), the last new
                    // item is checked only against the marker. A gap of 300 or more puts a
                    // separator between the new block and the old rows.
                    resultList.add(item)
                    // The separator between item and marker is stamped with the marker's time and
                    // messageId, not the item's.
                    if (index == list.size - 1 &&
                        marker.type != "timeline" &&
                        marker.time - item.time >= 300
                    ) {
                        noTimelineMessageCount = 0
                        resultList.add(
                            MessageItem(
                                type = "timeline",
                                timeline = Timeline(marker.time * 1000, messageId = marker.messageId)
                            )
                        )
                    }
                } else {
                    // Without a marker, a lone non-appended item at index 0 has no predecessor and
                    // is added with no separator. Otherwise the gap-or-20 rule applies against the
                    // previous input item.
                    if (index - 1 in list.indices) {
                        val prev = list[index - 1]
                        if (noTimelineMessageCount < 20 && item.time - prev.time < 300) {
                            noTimelineMessageCount++
                        } else {
                            noTimelineMessageCount = 0
                            resultList.add(
                                MessageItem(
                                    type = "timeline",
                                    timeline = Timeline(item.time * 1000, messageId = item.messageId)
                                )
                            )
                        }
                    }
                    resultList.add(item)
                }
            } else if (index == 0) {
                // first
                // compute with data set
                if (append && dataSet.isNotEmpty() && item.time - dataSet[itemCount - 1].time >= 300) {
                    // Only appends compare the first item with dataSet's current last row; a gap
                    // of 300 or more starts the batch with a separator. History and full loads
                    // never add a separator before the first item here, which is why their callers
                    // can prepend a header.
                    resultList.add(
                        MessageItem(
                            type = "timeline",
                            timeline = Timeline(item.time * 1000, messageId = item.messageId)
                        )
                    )
                    noTimelineMessageCount = 0
                } else {
                    // Counting the first item without a separator continues the previous run, so
                    // the 20-row limit spans batches.
                    noTimelineMessageCount++
                }
                resultList.add(item)
            } else {
                // index - 1 is always valid here since index is above 0; prev is the preceding
                // input item, not the last added row.
                if (index - 1 in list.indices) {
                    val prev = list[index - 1]
                    if (noTimelineMessageCount < 20 && item.time - prev.time < 300) {
                        noTimelineMessageCount++
                    } else {
                        noTimelineMessageCount = 0
                        resultList.add(
                            MessageItem(
                                type = "timeline",
                                timeline = Timeline(item.time * 1000, messageId = item.messageId)
                            )
                        )
                    }
                }
                resultList.add(item)
            }
        }
        // toList returns a read-only copy of the built list.
        return resultList.toList()
    }

    /**
     * Puts older messages in front of the current rows. dataSet must hold at least one row, since
     * dataSet[0] is read as the marker; an empty list returns before that read.
     */
    fun appendHistoryMessageList(list: List<MessageItem>, retainHeader: Boolean = true) {
        if (list.isEmpty()) return
        val sortedList = list.sortedBy { it.time }
        // Input is sorted oldest first so the block can be inserted unchanged at index 0, ahead of
        // the marker.
        val newList = processTimeline(sortedList, dataSet[0], false)
        dataSet.addAll(0, newList)
        // When retainHeader is false, the new top row gets a separator stamped with its own time
        // and messageId, unless that row is already a separator.
        if (!retainHeader) {
            if (dataSet.isNotEmpty() && dataSet[0].type != "timeline") {
                val item = dataSet[0]
                dataSet.add(
                    0,
                    MessageItem(
                        type = "timeline",
                        timeline = Timeline(item.time * 1000, messageId = item.messageId)
                    )
                )
            }
        }
        // The extra row is reported for the header when retainHeader is false and one was added.
        val count = if (!retainHeader && newList[0].type != "timeline") {
            newList.size + 1
        } else {
            newList.size
        }
        // Example: three new rows plus a separator before the marker give newList size 4; with
        // retainHeader false, the header makes 5 rows inserted at 0.
        notifyItemRangeInserted(0, count)
    }

    /**
     * Single-message shortcut; duplicates are dropped the same way as for a list.
     */
    fun appendMessage(message: MessageItem) {
        appendMessageList(listOf(message))
    }

    /**
     * Adds newer messages at the end and skips any that canAppend rejects. If nothing survives,
     * dataSet and the view are left untouched.
     */
    fun appendMessageList(list: List<MessageItem>) {
        val newList = list.filter {
            canAppend(it)
        }
        // append = true makes the first item compare with dataSet's last row; no marker is used.
        val formatterList = processTimeline(newList, append = true)
        if (formatterList.isNotEmpty()) {
            dataSet.addAll(formatterList)
            // A full refresh covers both the new rows and any separator placed before them.
            notifyDataSetChanged()
            // bindingRecyclerView comes from the base adapter. When it is present, the scroll runs
            // once just before the next draw, so itemCount then includes the new rows.
            bindingRecyclerView?.let { recyclerView ->
                recyclerView.doOnPreDraw {
                    recyclerView.scrollToPosition(itemCount - 1)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Unknown type values map to -1 and render as an empty row.
     */
    override fun getItemViewType(position: Int): Int {
        // Plain "user" rows are text bubbles, while a "user" objType inside an "object" row is a
        // user card.
        val item = dataSet[position]
        return when (item.type) {
            "timeline" -> TIMELINE
            "object" -> getObjMessageType(item)
            "user" -> {
                if (item.isSender()) {
                    SENDER_TEXT
                } else {
                    RECEIVER_TEXT
                }
            }

            "deleted" -> {
                if (item.isSender()) {
                    SENDER_DELETED
                } else {
                    RECEIVER_DELETED
                }
            }

            else -> -1
        }
    }

    /**
     * Separator rows are generated by the adapter, so only real messages report a view.
     */
    override fun trackItemExposure(position: Int, item: MessageItem) {
        if (item.type != "timeline") {
            item.trackView()
        }
    }

    /**
     * Returns dataSet itself, so changes made through it skip the adapter's notify calls.
     */
    val messageList: MutableList<MessageItem>
        get() = dataSet

    /**
     * position is the caller's adapter position for message. dataSet.remove drops the first
     * element equal to message, and position is used only for the notifications and the separator
     * check. Afterwards the row now just above position is removed if it is a separator, whatever
     * follows it. For example, [sep, A, B] minus A at 1 becomes [sep, B] and then [B].
     */
    fun removeMessage(position: Int, message: MessageItem) {
        dataSet.remove(message)

        notifyItemRemoved(position)

        if (position - 1 in dataSet.indices) {
            val previous = dataSet[position - 1]
            if (previous.type == "timeline") {
                dataSet.removeAt(position - 1)
                notifyItemRemoved(position - 1)
            }
        }
    }

    /**
     * Replaces the contents. Input is sorted by time, passed through processTimeline with no
     * marker, handed to setData, and then dataSet is used. With retainTop false, a separator
     * stamped with the first row's time goes on top, since processTimeline never puts one before
     * the first item here.
     */
    fun setMessageList(list: List<MessageItem>, retainTop: Boolean = true) {
        val sortedList = list.sortedBy { it.time }
        val newList = processTimeline(sortedList, append = false)

        setData(newList)

        if (!retainTop && dataSet.isNotEmpty()) {
            val item = dataSet[0]
            dataSet.add(
                0,
                MessageItem(
                    type = "timeline",
                    timeline = Timeline(item.time * 1000, messageId = item.messageId)
                )
            )
        }

        // Full refresh and scroll to the newest row, as in appendMessageList.
        notifyDataSetChanged()
        bindingRecyclerView?.let { recyclerView ->
            recyclerView.doOnPreDraw {
                recyclerView.scrollToPosition(itemCount - 1)
            }
        }
    }

    fun setOnItemClickListener(listener: OnImageMessageClickListener) {
        this.onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        this.onItemLongClickListener = listener
    }

    /**
     * Listeners are set again on every bind, using the item captured here.
     */
    override fun onBindViewHolder(holder: BaseMessageVH, position: Int) {
        val item = dataSet[position]
        holder.bindData(item, position)
        // p is the position the holder reports and is passed through to the listener; tracking
        // happens even when no listener is set.
        holder.bindLongClickListener { p, v ->
            item.trackLongClick()
            onItemLongClickListener?.onItemLongClick(v, holder, item, p)
        }
        holder.bindMessageClickListener(ImageMessageClickHandler(item, this))
    }

    /**
     * The view is inflated without attaching it to container, because RecyclerView attaches holder
     * views itself. Each view type maps to exactly one holder, with EmptyVH for anything
     * unmatched.
     */
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): BaseMessageVH {
        val view = LayoutInflater.from(container.context)
            .inflate(getLayoutFromViewType(viewType), container, false)
        return when (viewType) {
            TIMELINE -> MessageTimelineVH(view)
            SENDER_GAME_DETAIL -> SenderGameDetailVH(view)
            SENDER_GAME_INVITE -> SenderGameInviteVH(view)
            SENDER_MOMENT -> SenderMomentVH(view)
            SENDER_REVIEW -> SenderReviewVH(view)
            SENDER_SHARING -> SenderSharingVH(view)
            SENDER_USER -> SenderUserVH(view)
            SENDER_TEAM_INVITE -> SenderTeamInviteVH(view)
            SENDER_TEXT -> SenderTextVH(view)
            SENDER_IMAGE -> SenderImageVH(view)
            SENDER_EMOJI -> SenderEmojiVH(view)
            SENDER_FORUM -> SenderForumVH(view)
            SENDER_DELETED -> SenderDeletedVH(view)
            SENDER_DEFAULT_INVITE -> SenderDefaultInviteVH(view)
            RECEIVER_GAME_DETAIL -> ReceiverGameDetailVH(view)
            RECEIVER_GAME_INVITE -> ReceiverGameInviteVH(view)
            RECEIVER_MOMENT -> ReceiverMomentVH(view)
            RECEIVER_REVIEW -> ReceiverReviewVH(view)
            RECEIVER_SHARING -> ReceiverSharingVH(view)
            RECEIVER_USER -> ReceiverUserVH(view)
            RECEIVER_TEAM_INVITE -> ReceiverTeamInviteVH(view)
            RECEIVER_TEXT -> ReceiverTextVH(view)
            RECEIVER_IMAGE -> ReceiverImageVH(view)
            RECEIVER_EMOJI -> ReceiverEmojiVH(view)
            RECEIVER_FORUM -> ReceiverForumVH(view)
            RECEIVER_DELETED -> ReceiverDeletedVH(view)
            RECEIVER_DEFAULT_INVITE -> ReceiverDefaultInviteVH(view)
            else -> EmptyVH(view)
        }
    }
}
