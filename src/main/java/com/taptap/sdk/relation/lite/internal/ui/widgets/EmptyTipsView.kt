/*
 * Empty-state panel for the relation lists. It is inflated at construction, with icon and text
 * sizes chosen for landscape or portrait. setTipsType picks the texts and which views appear. show
 * and hide toggle the panel's visibility, guarded by isShowing. show and onResume send a view
 * event to RelationLiteTracker only for type 1, and the type-1 button logs a click before opening
 * TapTap.
 */
package com.taptap.sdk.relation.lite.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.lite.R
import com.taptap.sdk.relation.lite.internal.RelationLiteTracker
import com.taptap.sdk.relation.lite.internal.TapRelationLiteInternal
import com.taptap.sdk.relation.lite.internal.extensions.goTapTap

internal class EmptyTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val tipsIcon: ImageView by lazy {
        findViewById(R.id.empty_tips_icon)
    }
    private val tipsTitle: TextView by lazy {
        findViewById(R.id.empty_tips_title)
    }
    private val tipsContent: TextView by lazy {
        findViewById(R.id.empty_tips_content)
    }
    private val goTapButton: TextView by lazy {
        findViewById(R.id.empty_tips_go_tap_button)
    }
    /**
     * The default is 1, so calling show before setTipsType still reports the type-1 view event.
     */
    private var currentTipsType: Int = 1

    /**
     * Mirrors only calls to show and hide, so repeated calls do nothing. Visibility changed by
     * other code is not tracked here.
     */
    private var isShowing = false

    /**
     * 1: no friends yet, 2: no matching users found, 3: no friend requests.
     */
    fun setTipsType(tipsType: Int) {
        currentTipsType = tipsType
        // Values other than 1, 2 or 3 only store the type and leave every view as it was.
        when (tipsType) {
            1 -> {
                tipsContent.text = "在 TapTap 互相关注即可成为好友。"
                tipsTitle.text = "你还没有好友"
                goTapButton.text = "去 TapTap 加好友"
                visible(tipsTitle)
                visible(goTapButton)
                // The listener is set again on each type-1 call. Types 2 and 3 hide the button but
                // leave this listener in place.
                goTapButton.setOnClickListener {
                    // The tracker event and goTapTap share one session id, so the click and the
                    // jump can be matched.
                    val sessionId = generateSessionId()
                    RelationLiteTracker.click(
                        "friend_and_message_list",
                        "add_friends",
                        null,
                        mutableMapOf(
                            "session_id" to sessionId
                        )
                    )
                    goTapTap(
                        targetUri = TapRelationLiteInternal.goTapAddFriendUri,
                        sessionId = sessionId
                    )
                }
            }

            2 -> {
                // Types 2 and 3 hide the title and button. Only type 1 makes them visible again,
                // so switching back to 1 restores them.
                gone(tipsTitle)
                gone(goTapButton)
                tipsContent.text = "没有找到相关用户"
            }

            3 -> {
                gone(tipsTitle)
                gone(goTapButton)
                tipsContent.text = "还没有好友申请"
            }
        }
    }

    init {
        inflate(context, R.layout.relation_lite_view_empty_tips, this)
        // Sizes are fixed once here. Rotating needs a new view. setTextSize with a float takes sp
        // units.
        if (isLandscape()) {
            val iconLayoutParams = tipsIcon.layoutParams
            iconLayoutParams.width = 100f.toPx()
            iconLayoutParams.height = 80f.toPx()
            tipsIcon.layoutParams = iconLayoutParams
            tipsTitle.setTextSize(14f)
            tipsContent.setTextSize(10f)
            goTapButton.setTextSize(12f)
        } else {
            val iconLayoutParams = tipsIcon.layoutParams
            iconLayoutParams.width = 200f.toPx()
            iconLayoutParams.height = 160f.toPx()
            tipsIcon.layoutParams = iconLayoutParams
            tipsTitle.setTextSize(16f)
            tipsContent.setTextSize(14f)
            goTapButton.setTextSize(14f)
        }
    }

    fun show() {
        if (isShowing) {
            return
        }
        isShowing = true
        visible(this)
        if (currentTipsType == 1) {
            RelationLiteTracker.view(
                "friend_and_message_list",
                "add_friends"
            )
        }
    }

    /**
     * Checks the real visibility rather than isShowing, so the view event is reported again each
     * time the host resumes while the panel is on screen.
     */
    fun onResume() {
        if (visibility == VISIBLE &&
            currentTipsType == 1
        ) {
            RelationLiteTracker.view(
                "friend_and_message_list",
                "add_friends"
            )
        }
    }

    fun hide() {
        if (!isShowing) {
            return
        }
        isShowing = false
        gone(this)
    }
}
