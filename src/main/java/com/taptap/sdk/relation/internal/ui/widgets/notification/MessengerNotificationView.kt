/*
 * Shows one incoming message or follow at a time as a banner that slides down over the activity
 * and slides back up. showNext fills the views from the message, records the exposure events and
 * restarts the slide-in. When the slide-in ends, hideRunnable is posted. slideOut then lifts the
 * banner and tells toastCallback, so the caller can pass the next message. The current message
 * field is shared by showNext, the two click handlers and the follow reply, and each of them reads
 * whichever message is on screen at that moment.
 */
package com.taptap.sdk.relation.internal.ui.widgets.notification

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.FollowStatus
import com.taptap.sdk.relation.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.internal.model.NotificationMessage
import com.taptap.sdk.relation.internal.model.NotificationMessageKt
import com.taptap.sdk.relation.internal.track.NotificationChatMessageClickEvent
import com.taptap.sdk.relation.internal.track.NotificationChatMessageExposeEvent
import com.taptap.sdk.relation.internal.track.NotificationFollowBtnClickEvent
import com.taptap.sdk.relation.internal.track.NotificationFollowBtnExposeEvent
import com.taptap.sdk.relation.internal.track.NotificationFollowMessageClickEvent
import com.taptap.sdk.relation.internal.track.NotificationFollowMessageExposeEvent

/**
 * The in-app banner over [activity]: one message at a time (sender's avatar, name and summary; a
 * follow-back button for a new follower the player does not follow yet). Each message slides in,
 * stays [SHOW_DURATION] ms and slides out; then [toastCallback] hears onAnimEnd. Tapping the
 * banner opens the messenger (on the sender's chat for a message) and slides it out at once.
 */
internal class MessengerNotificationView(activity: Activity) : FrameLayout(activity) {

    /**
     * When null, slide-outs end silently; the caller sets it to learn when the banner is free for
     * the next message.
     */
    var toastCallback: ToastCallback? = null

    /** From the first message shown until [dismiss]. */
    var isShowing: Boolean = false
        private set

    /**
     * Replaced by each showNext, so a tap or a late follow reply always acts on whatever message
     * is on screen at that moment.
     */
    private var message = NotificationMessage()

    /**
     * These lazy lookups resolve on first use, which comes after init has inflated the layout;
     * followButton is first touched in init right after the inflate.
     */
    private val icon by lazy { findViewById<ImageView>(R.id.messenger_notification_icon) }
    private val title by lazy { findViewById<TextView>(R.id.messenger_notification_title) }
    private val summary by lazy { findViewById<TextView>(R.id.messenger_notification_summary) }
    private val followButton by lazy { findViewById<TextView>(R.id.messenger_notification_follow) }

    /**
     * A single instance, so removeCallbacks can cancel the hide that an earlier showNext or the
     * end of a slide-in posted.
     */
    private val hideRunnable = Runnable { slideOut() }

    init {
        View.inflate(activity, R.layout.view_messenger_notification, this)
        findViewById<View>(R.id.messenger_notification_container).setOnClickListener { onBannerClick() }
        followButton.setOnClickListener { onFollowClick() }
    }

    fun showNext(message: NotificationMessage) {
        this.message = message
        isShowing = true
        title.text = message.title
        summary.text = message.summary
        Glide.with(context).load(message.icon).circleCrop().into(icon)
        // The follow-back button appears only for a follow event whose status is FOLLOWED. It is
        // re-enabled here because onFollowClick may have disabled it for the previous message.
        if (isFollow() && message.followStatus == FollowStatus.FOLLOWED) {
            followButton.text = "回关"
            followButton.isEnabled = true
            followButton.visible()
            NotificationFollowBtnExposeEvent.Builder().action("view").page(PAGE).objectType("follow_btn")
                .putExtras("follower_sdk_user_id", message.id).build().submit()
        } else {
            followButton.gone()
        }
        if (isFollow()) {
            NotificationFollowMessageExposeEvent.Builder().action("view").page(PAGE).objectType("follow_message")
                .putExtras("follower_sdk_user_id", message.id).build().submit()
        } else {
            NotificationChatMessageExposeEvent.Builder().action("view").page(PAGE).objectType("chat_message")
                .putExtras("message_id", message.messageId).putExtras("message_type", message.messageType).build().submit()
        }
        // A message that arrives mid-show cancels the older hide timer and any running slide, so
        // the new message restarts from above the edge instead of being hidden early.
        removeCallbacks(hideRunnable)
        animate().cancel()
        // Starts above the top edge (height is 0 before the first layout: the banner's own height).
        translationY = -(height.takeIf { it > 0 } ?: BANNER_HEIGHT) * resources.displayMetrics.density
        // The hide timer starts only when the slide-in ends, so one untouched message takes 300 +
        // 3000 + 300 = 3600 ms.
        animate().translationY(0f).setDuration(ANIM_DURATION).withEndAction {
            postDelayed(hideRunnable, SHOW_DURATION)
        }.start()
    }

    /**
     * Stops the timer and the animation where they stand, leaving translationY as it is, and does
     * not call toastCallback.
     */
    fun dismiss() {
        removeCallbacks(hideRunnable)
        animate().cancel()
        isShowing = false
    }

    private fun slideOut() {
        removeCallbacks(hideRunnable)
        animate().cancel()
        // Slides up by the measured height. ViewPropertyAnimator runs withEndAction only when the
        // animation ends normally, so a slide-out cut short by showNext or dismiss never reaches
        // toastCallback.
        animate().translationY(-height.toFloat()).setDuration(ANIM_DURATION).withEndAction {
            toastCallback?.onAnimEnd()
        }.start()
    }

    private fun isFollow() = message.eventType == NotificationMessageKt.NOTIFICATION_TYPE_FOLLOW

    /**
     * A follow event opens the messenger with no target. Any other event opens it on message.id.
     */
    private fun onBannerClick() {
        if (isFollow()) {
            NotificationFollowMessageClickEvent.Builder().action("click").page(PAGE).objectType("follow_message")
                .putExtras("follower_sdk_user_id", message.id).build().submit()
            TapRelationInternal.startMessenger()
        } else {
            NotificationChatMessageClickEvent.Builder().action("click").page(PAGE).objectType("chat_message")
                .putExtras("message_id", message.messageId).putExtras("message_type", message.messageType).build().submit()
            TapRelationInternal.startMessenger(message.id)
        }
        slideOut()
    }

    private fun onFollowClick() {
        // Captured now so both replies can check that the same message is still shown; a reply
        // that arrives after showNext swapped messages leaves the new button alone.
        val follower = message.id
        NotificationFollowBtnClickEvent.Builder().action("click").page(PAGE).objectType("follow_btn")
            .putExtras("follower_sdk_user_id", follower).build().submit()
        // Stays disabled until a reply, so repeated taps do not send more follow requests.
        followButton.isEnabled = false
        RelationApi.followUser(follower, object : TapTapCallback<FriendsFollowItem> {
            override fun onSuccess(result: FriendsFollowItem) {
                runOnMain {
                    if (message.id == follower) followButton.text = "已回关"
                }
            }

            // The button is re-enabled for a retry only while the same follower's message is still
            // on screen.
            override fun onFail(exception: TapTapException) {
                showToast(exception.message)
                runOnMain {
                    if (message.id == follower) followButton.isEnabled = true
                }
            }
        })
    }

    private companion object {
        const val PAGE = "in_app_notification"
        const val BANNER_HEIGHT = 72
        const val ANIM_DURATION = 300L
        const val SHOW_DURATION = 3000L
    }
}
