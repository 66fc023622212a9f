/*
 * Renders a shared game-review message card in a chat list. Construction sizes the card, star
 * icons, text sizes and padding for the current orientation. bindData loads the round author
 * avatar, fills the texts, shows the score by graying stars and sets up the click. onMeasure
 * forces the card width from the orientation at each measure, while star sizes and padding stay as
 * set at construction. Each child of the score container is treated as one star, so one point of
 * score maps to one child.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.extensions.trackClick
import com.taptap.sdk.relation.internal.model.MessageItem

class MessageReviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseMessageView(context, attrs) {
    /**
     * Looked up lazily on first use; init reaches the score container and text views before
     * bindData runs.
     */
    private val reviewUserAvatar: ImageView by lazy { findViewById(R.id.message_review_user_avatar) }
    private val reviewUserName: TextView by lazy { findViewById(R.id.message_review_user_name) }
    private val reviewGameName: TextView by lazy { findViewById(R.id.message_review_game_name) }
    private val reviewContent: TextView by lazy { findViewById(R.id.message_review_content) }
    private val reviewActionText: TextView by lazy { findViewById(R.id.message_review_action_text) }
    private val reviewScoreContainer: ViewGroup by lazy { findViewById(R.id.message_review_score_container) }
    private val reviewContainer: ViewGroup by lazy { findViewById(R.id.message_review_container) }

    /**
     * Dp values converted to pixels once, when the view is built; stars are square, so one size
     * serves as both width and height.
     */
    private val landscapeWidth = 208f.toPx()
    private val portraitWidth = 256f.toPx()
    private val landscapeStarSize = 10f.toPx()
    private val portraitStarSize = 12f.toPx()

    init {
        // Read once, so the width, star sizes, text sizes and padding below all follow the same
        // orientation.
        val isLandscape = isLandscape
        layoutParams = ViewGroup.LayoutParams(
            if (isLandscape) landscapeWidth else portraitWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (isLandscape) {
            reviewActionText.textSize = 10f
            reviewGameName.textSize = 10f
            // Every child of the score container is resized, so any view placed there is sized as
            // a star.
            for (index in 0 until reviewScoreContainer.childCount) {
                val child = reviewScoreContainer.getChildAt(index)
                child.layoutParams = child.layoutParams.apply {
                    width = landscapeStarSize
                    height = landscapeStarSize
                }
            }
            reviewContainer.setPadding(8f.toPx(), 8f.toPx(), 8f.toPx(), 8f.toPx())
        } else {
            for (index in 0 until reviewScoreContainer.childCount) {
                val child = reviewScoreContainer.getChildAt(index)
                child.layoutParams = child.layoutParams.apply {
                    width = portraitStarSize
                    height = portraitStarSize
                }
            }
            reviewActionText.textSize = 12f
            reviewGameName.textSize = 12f
            reviewContainer.setPadding(12f.toPx(), 12f.toPx(), 12f.toPx(), 12f.toPx())
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_message_review
    }

    /**
     * The width comes from the orientation rather than the parent's spec and is applied EXACTLY;
     * the height follows the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (isLandscape) landscapeWidth else portraitWidth,
                MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    override fun bindData(message: MessageItem, position: Int) {
        // circleCrop makes the avatar round. The placeholder shows while loading and again if the
        // load fails.
        Glide.with(context)
            .load(message.review.author.avatar)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.bg_chat_message)
                    .error(R.drawable.bg_chat_message)
                    .circleCrop()
            )
            .into(reviewUserAvatar)
        reviewUserName.text = message.review.author.name
        reviewGameName.text = message.review.app.title
        reviewContent.text = message.review.contents.text
        // With a score of 3 and five stars, children 3 and 4 turn gray and children 0 to 2 get the
        // layout's background back, which a recycled row may have turned gray. A score of 0 turns
        // all five gray.
        val gameScore = message.review.score
        // minOf keeps indexes inside the container when the score exceeds the star count. For
        // example, a score of 7 with five stars clears only children 0 to 4.
        for (i in 0 until minOf(gameScore, reviewScoreContainer.childCount)) {
            reviewScoreContainer.getChildAt(i).background = null
        }
        // A score of 5 or more grays no star. With fewer than five children, a score at or above
        // the child count also leaves this range empty.
        if (gameScore < 5) {
            for (i in gameScore until reviewScoreContainer.childCount) {
                reviewScoreContainer.getChildAt(i)
                    .setBackgroundResource(R.drawable.messenger_star_icon_gray)
            }
        }

        // Replaced on each bind so a recycled card opens its current message. The one session id
        // made per click is shared by the tracking call and the navigation.
        setDebounceClickListener {
            val sessionId = generateSessionId()
            trackClick(message, sessionId)
            goTapTap(message.sharing.url, message.sharing.uri, sessionId)
        }
    }
}
