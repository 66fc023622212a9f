package com.taptap.sdk.relation

import com.taptap.sdk.relation.internal.TapRelationInternal

/**
 * The messenger for the game: chats with friends, the unread-message and new-fans counts, and the
 * callbacks that report changes to them. Every call needs a signed-in player; a call made signed
 * out is answered with onMessengerCodeResult(400001).
 */
object TapTapRelation {

    /**
     * Readies the messenger for the signed-in player: connects the realtime messages and loads the
     * counts, the friends and the emoji.
     */
    @JvmStatic
    fun prepare() {
        TapRelationInternal.prepare()
    }

    /** The unread messages as last known (0 before prepare); changes arrive through the callbacks. */
    @JvmStatic
    fun getUnreadMessageCount(): Int = TapRelationInternal.unreadMessageCount

    /** The new followers as last known (0 before prepare); changes arrive through the callbacks. */
    @JvmStatic
    fun getNewFansCount(): Int = TapRelationInternal.newFansCount

    /** Opens the messenger on the friends list. */
    @JvmStatic
    fun startMessenger() {
        TapRelationInternal.startMessenger()
    }

    @JvmStatic
    fun registerRelationCallback(callback: TapTapRelationCallback) {
        TapRelationInternal.registerRelationCallback(callback)
    }

    @JvmStatic
    fun unregisterRelationCallback(callback: TapTapRelationCallback) {
        TapRelationInternal.unregisterRelationCallback(callback)
    }
}
