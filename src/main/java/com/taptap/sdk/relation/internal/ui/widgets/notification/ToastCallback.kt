package com.taptap.sdk.relation.internal.ui.widgets.notification

/**
 * Told by the banner when one message has been shown and slid away, so the next can follow.
 */
internal interface ToastCallback {
    fun onAnimEnd()
}
