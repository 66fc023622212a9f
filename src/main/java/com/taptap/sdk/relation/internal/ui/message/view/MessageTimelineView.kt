/*
 * Renders a message's timeline as text and keeps that text current while the view is attached. The
 * font size is picked once from the orientation at construction. bindData stores the message's
 * Timeline and formats it. A lifecycle callback, registered on attach and removed on detach,
 * reformats the stored Timeline when the app returns to the foreground, so relative times do not
 * go stale.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleCallbacks
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.toMessageTimelineText
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.Timeline
import kotlin.jvm.JvmOverloads

internal class MessageTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMessageView(context, attrs) {

    /**
     * Looked up on first access, so the view must have its layout content by then.
     */
    private val timelineText by lazy { findViewById<TextView>(R.id.message_timeline_text) }

    /**
     * Kept so the foreground callback can rebuild the text without the MessageItem; it stays an
     * empty Timeline until bindData runs.
     */
    private var timeline = Timeline()

    init {
        // Checked only once, at construction; a rotation that reuses this view keeps the old size.
        if (isLandscape()) {
            timelineText.textSize = 10f
        } else {
            timelineText.textSize = 12f
        }
    }

    override fun bindData(message: MessageItem, position: Int) {
        // Stored before the text is set, so a later foreground refresh formats the same timeline
        // that is shown.
        timeline = message.timeline
        timelineText.text = message.timeline.toMessageTimelineText()
    }

    override fun getLayoutRes(): Int = R.layout.view_message_timeline

    // Refreshes the relative time text when the app returns to the foreground
    private val activityLifecycleCallbacks = object : TapActivityLifecycleCallbacks {
        override fun onForeground(context: Context) {
            timelineText.text = timeline.toMessageTimelineText()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach means only views on screen get
        // foreground refreshes, and a removed view stops receiving them.
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TapActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
}
