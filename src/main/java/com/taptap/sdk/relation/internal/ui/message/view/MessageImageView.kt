/*
 * Shows a chat message that consists of a single image. bindData takes the image's dimensions from
 * its params, gives the ImageView a box of at least 50 by 50, and loads the URL with Glide at that
 * box size. The chat bubble background serves as both placeholder and error drawable.
 */
package com.taptap.sdk.relation.internal.ui.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.base.BaseMessageView
import com.taptap.sdk.relation.internal.extensions.getImageParams
import com.taptap.sdk.relation.internal.model.MessageItem
import kotlin.ranges.coerceAtLeast

class MessageImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseMessageView(context, attrs) {
    private val messageImage: ImageView by lazy { findViewById(ResourceIds.id.message_image_only_image) }

    override fun bindData(message: MessageItem, position: Int) {
        val image = message.sharing.image
        val actualImageSize = image.getImageParams()
        // Width and height come from the second and third values of getImageParams. They are
        // truncated to Int and raised to 50 if smaller, so a zero or tiny size still leaves a
        // visible box; for example, 20.7 by 300.0 becomes 50 by 300.
        val width = actualImageSize.second.toInt().coerceAtLeast(50)
        val height = actualImageSize.third.toInt().coerceAtLeast(50)
        // Editing the existing params and assigning them back applies the new size before the load
        // starts.
        messageImage.layoutParams.apply {
            this.width = width
            this.height = height
            messageImage.layoutParams = this
        }
        val bgChatMessage = ResourceIds.drawable.bg_chat_message
        Glide.with(context)
            .load(image.url)
            .apply(
                RequestOptions().placeholder(bgChatMessage)
                    .error(bgChatMessage)
                    .override(width, height)
            )
            .into(messageImage)
    }

    override fun getLayoutRes(): Int =
        ResourceIds.layout.view_message_image
}
