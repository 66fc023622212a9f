/*
 * Acts as a (position, view) callback for one image message, recording a click with a fresh
 * session id before notifying the adapter's listener.
 */
package com.taptap.sdk.relation.internal.ui.message

import android.view.View
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.model.MessageItem

internal class ImageMessageClickHandler(
    private val message: MessageItem,
    private val adapter: MessageListAdapter
) : (Int, View) -> Unit {
    override fun invoke(position: Int, view: View) {
        message.trackClick(generateSessionId())
        // If the adapter has no listener set, only the click is tracked.
        adapter.onItemClickListener?.onImageMessageClick(view, message, position)
    }
}
