/*
 * Handles the result of deleting one chat message. On success it removes the message from the
 * fragment's adapter on the main thread. When the deleted item was the last one, it also gives
 * MessengerDataStore the new latest summary for the current friend. A toast reports success, or
 * the exception message on failure.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.MessageItem

internal class ItemDeleteCallback(
    private val position: Int,
    private val fragment: PortraitChatFragment,
    private val message: MessageItem
) :
    TapTapCallback<Unit> {
    override fun onSuccess(result: Unit) {
        runOnMain {
            // Checked before removal, because the item count drops afterwards; for example,
            // position 4 in a five-item list is the last.
            val lastMessage = (position == fragment.messageAdapter.itemCount - 1)
            fragment.messageAdapter.removeMessage(position, message)
            if (lastMessage) {
                // After removal, the new last item supplies the summary, or an empty string when
                // no messages remain.
                val latestMessage: String =
                    if (fragment.messageAdapter.messageList.isNotEmpty()) {
                        fragment.messageAdapter.messageList[fragment.messageAdapter.itemCount - 1].summary
                    } else {
                        ""
                    }
                MessengerDataStore.notifyLatestMessageDeleted(
                    latestMessage,
                    TapRelationInternal.currentChattingFriend.user.sdkUserId
                )
            }
        }
        showToast("删除成功")
    }

    override fun onFail(exception: TapTapException) {
        showToast(exception.message ?: "删除失败")
    }
}

/** The answer to deleting the message at [position]. */
internal fun deleteMessageCallback(position: Int, fragment: PortraitChatFragment, message: MessageItem): TapTapCallback<Unit> =
    ItemDeleteCallback(position, fragment, message)
