package com.taptap.sdk.relation

/**
 * Hears the messenger on the main thread: a result code (400001: the player must sign in first),
 * and each change of the unread-message or new-fans count.
 */
interface TapTapRelationCallback {
    fun onMessengerCodeResult(code: Int)

    fun onUnreadMessageCountChanged(code: Int, unreadMessageCount: Int)

    fun onNewFansCountChanged(code: Int, newFansCount: Int)
}
