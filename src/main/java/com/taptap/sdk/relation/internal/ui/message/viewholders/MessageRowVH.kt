package com.taptap.sdk.relation.internal.ui.message.viewholders

import android.view.View
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageVH
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.ui.widgets.MessageLoadingWidget

/**
 * A chat row that hosts one message view (id item_message_view of the row's layout). A long press
 * on the message opens its actions (copy, delete).
 */
internal abstract class MessageRowVH(view: View) : BaseMessageVH(view) {
    protected val messageView: BaseMessageView = view.findViewById(R.id.item_message_view)

    override fun bindData(item: MessageItem, position: Int) {
        messageView.bindData(item, position)
    }

    override fun bindLongClickListener(func: (position: Int, view: View) -> Unit) {
        messageView.setOnLongClickListener {
            func(bindingAdapterPosition, it)
            true
        }
    }
}

/**
 * A row of the player's own message: the message view and, beside it, its send state (id
 * item_message_loading): sending, failed (tap to send again) or sent.
 */
internal abstract class SenderRowVH(view: View) : MessageRowVH(view) {
    private val loadingWidget: MessageLoadingWidget = view.findViewById(R.id.item_message_loading)

    override fun bindData(item: MessageItem, position: Int) {
        super.bindData(item, position)
        loadingWidget.bindMessage(item)
    }
}

/** A picture row: a tap on the picture opens it full size. */
private fun MessageRowVH.bindPictureClick(messageView: View, func: (position: Int, view: View) -> Unit) {
    messageView.setOnClickListener { func(bindingAdapterPosition, it) }
}

internal class SenderImageVH(view: View) : SenderRowVH(view) {
    override fun bindMessageClickListener(func: (position: Int, view: View) -> Unit) = bindPictureClick(messageView, func)
}

internal class ReceiverImageVH(view: View) : MessageRowVH(view) {
    override fun bindMessageClickListener(func: (position: Int, view: View) -> Unit) = bindPictureClick(messageView, func)
}

/** The time shown above a group of messages. */
internal class MessageTimelineVH(view: View) : BaseMessageVH(view) {
    private val timelineView: BaseMessageView = view.findViewById(R.id.item_message_view)

    override fun bindData(item: MessageItem, position: Int) {
        timelineView.bindData(item, position)
    }
}

/** A message of a kind this version does not show: an empty row. */
internal class EmptyVH(view: View) : BaseMessageVH(view) {
    override fun bindData(item: MessageItem, position: Int) {}
}
