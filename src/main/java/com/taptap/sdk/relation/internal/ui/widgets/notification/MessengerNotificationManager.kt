/*
 * Shows notification banners as an overlay window at the top centre of the foreground activity,
 * reusing one view for a chain of messages. showNotification adds the view if needed and either
 * plays the message at once or queues it. The view reports back through onAnimEnd, which plays the
 * oldest queued message or, once the queue is empty, removes the view.
 */
package com.taptap.sdk.relation.internal.ui.widgets.notification

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerActivity
import com.taptap.sdk.relation.internal.model.NotificationMessage
import java.lang.ref.WeakReference
import java.util.LinkedList

internal object MessengerNotificationManager: ToastCallback {
    /**
     * Held weakly so this object does not keep the view, and the activity it was built with,
     * alive. It is reset to null after teardown.
     */
    private var toastView: WeakReference<MessengerNotificationView>? = null
    private val toastQueue: LinkedList<NotificationMessage> by lazy {
        LinkedList<NotificationMessage>()
    }

    override fun onAnimEnd() {
        // add appends and pop takes the head, so queued messages play in arrival order.
        if (toastQueue.size > 0) {
            toastView?.get()?.showNext(toastQueue.pop())
        } else {
            toastView?.get()?.run {
                dismiss()
                gone()
                (parent as? ViewGroup)?.removeView(this)
                if (isAttachedToWindow) {
                    TapActivityLifecycleTracker.getTopActivity()?.windowManager?.removeView(this)
                }
            }
            toastView = null
        }
    }

    fun showNotification(message: NotificationMessage) {
        // Messages are dropped, not queued, when notifications are disabled, no activity is
        // tracked, or a messenger screen is in front.
        if (TapRelationInternal.isNotificationEnable().not()) return
        val topActivity = TapActivityLifecycleTracker.getTopActivity() ?: return
        if (topActivity is BaseMessengerActivity) return
        if (toastView?.get() == null) {
            toastView = WeakReference(MessengerNotificationView(topActivity).apply {
                toastCallback = this@MessengerNotificationManager
            })
        }
        val windowManager = topActivity.windowManager

        toastView?.get()?.run {
            val params = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                format = PixelFormat.TRANSPARENT
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                // Not focusable and not touch modal, so keys and outside touches still reach the
                // activity below.
                flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            }
            // A null parent means the view is not yet in a window, so it is added only once.
            if (parent == null) {
                windowManager.addView(this, params)
            }
            // While a message is showing, later ones wait for onAnimEnd.
            if (!isShowing) {
                visible()
                showNext(message)
            } else {
                toastQueue.add(message)
            }
        }
    }
}
