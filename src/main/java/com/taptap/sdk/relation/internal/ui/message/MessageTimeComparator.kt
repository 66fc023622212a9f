/*
 * Sorts message items oldest first by comparing their time values in ascending order.
 */
package com.taptap.sdk.relation.internal.ui.message

import com.taptap.sdk.relation.internal.model.MessageItem

class MessageTimeComparator : Comparator<MessageItem> {
    override fun compare(first: MessageItem, second: MessageItem): Int = compareValues(first.time, second.time)
}
