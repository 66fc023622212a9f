/*
 * Shows an empty-state panel whose icon and text sizes are chosen once at inflation by
 * orientation, and whose text is set by setTipsType. Type 1 shows a title and a button that logs a
 * click with a fresh session id and opens an add-friend URI with that id. Types 2 and 3 hide the
 * title and button and show only a message. show and hide toggle visibility, guarded by isShowing,
 * and show and onResume log an add_friends view only for type 1.
 */
package com.taptap.sdk.relation.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.extensions.goTapTap

internal class EmptyTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Guards show and hide so that repeated calls don't log the view again; it is kept apart from
     * visibility, which onResume reads instead.
     */
    private var isShowing: Boolean = false

    private val tipsIcon: ImageView by lazy { findViewById(R.id.empty_tips_icon) }
    private val tipsTitle: TextView by lazy { findViewById(R.id.empty_tips_title) }
    private val tipsContent: TextView by lazy { findViewById(R.id.empty_tips_content) }
    private val goTapButton: TextView by lazy { findViewById(R.id.empty_tips_go_tap_button) }

    // 1: friend list, 2: search, 3: friend requests
    private var currentTipsType: Int = 1

    init {
        // Inflation must come first, since the lazy lookups resolve children of the inflated
        // layout on first access.
        View.inflate(context, R.layout.view_empty_tips, this)
        if (isLandscape()) {
            val layoutParams = tipsIcon.layoutParams
            layoutParams.width = toPx(100.0f)
            layoutParams.height = toPx(80.0f)
            tipsIcon.layoutParams = layoutParams
            tipsTitle.textSize = 14.0f
            tipsContent.textSize = 10.0f
            goTapButton.textSize = 12.0f
        } else {
            val layoutParams = tipsIcon.layoutParams
            layoutParams.width = toPx(200.0f)
            layoutParams.height = toPx(160.0f)
            tipsIcon.layoutParams = layoutParams
            tipsTitle.textSize = 16.0f
            tipsContent.textSize = 14.0f
            goTapButton.textSize = 14.0f
        }
    }

    /**
     * Call this before show, because show reads currentTipsType to decide whether to log. Values
     * other than 1 to 3 are stored but change no view.
     */
    fun setTipsType(type: Int) {
        currentTipsType = type
        when (type) {
            1 -> {
                tipsContent.text = "互相关注成为好友，即可开启聊天功能"
                tipsTitle.text = "你还没有好友"
                goTapButton.text = "去 TapTap 加好友"
                visible(tipsTitle)
                visible(goTapButton)
                goTapButton.setOnClickListener {
                    // A new id is generated for each click and passed to both the click event and
                    // the opened URI.
                    val sessionId = generateSessionId()
                    RelationTracker.click(
                        page = "friend_and_message_list",
                        eventKey = "add_friends",
                        objectParams = mutableMapOf("session_id" to sessionId)
                    )
                    goTapTap(targetUri = TapRelationInternal.goTapAddFriendUri, sessionId = sessionId)
                }
            }
            2 -> {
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

    fun onResume() {
        // Logs the view again on resume; unlike show, it ignores isShowing and checks visibility
        // instead.
        if (visibility == VISIBLE && currentTipsType == 1) {
            RelationTracker.view("friend_and_message_list", "add_friends")
        }
    }

    fun show() {
        if (isShowing) return
        isShowing = true
        visible(this)
        if (currentTipsType == 1) {
            RelationTracker.view("friend_and_message_list", "add_friends")
        }
    }

    fun hide() {
        if (!isShowing) return
        isShowing = false
        gone(this)
    }
}
