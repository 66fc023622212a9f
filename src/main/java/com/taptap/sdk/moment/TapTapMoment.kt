package com.taptap.sdk.moment

/** The moments screen and its unread notice count. */
object TapTapMoment {

    /** The code with which [TapTapMomentCallback] hears the unread notice count. */
    const val CALLBACK_CODE_GET_NOTICE_SUCCESS = 20000

    /** Hears the results of this module on the main thread. */
    interface TapTapMomentCallback {
        fun onCallback(code: Int, result: String?)
    }

    /** Sets the one callback that hears the results; null clears it. */
    @JvmStatic
    fun setCallback(callback: TapTapMomentCallback?) {
        TapMomentInternal.callback = callback
    }

    /** Asks the server for the signed-in player's unread notice count, delivered to the callback. */
    @JvmStatic
    fun fetchNotification() = TapMomentInternal.fetchNotification()

    /** Shows the moments screen of scene [sceneId]. */
    @JvmStatic
    fun openScene(sceneId: String) = TapMomentInternal.openScene(sceneId)
}
