/*
 * Helpers that size an image view from the image's pixel dimensions and the screen orientation,
 * pick the image URL, and render message text with inline emoji images. Message text is split into
 * plain runs and bracketed tokens. Each token is looked up in the emoji groups held by
 * MessengerDataStore and written into one SpannableStringBuilder as its identifier text. Once
 * Glide delivers the token's drawable, an EmojiSpan is laid over that text. Every finished load
 * posts its span through runOnMain and reassigns the TextView's text, so emojis appear one by one
 * as their loads finish.
 */
package com.taptap.sdk.relation.internal.extensions

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taptap.sdk.common.model.Image
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.utils.getScreenWidth
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.Emoji
import com.taptap.sdk.relation.internal.ui.widgets.EmojiSpan
import kotlinx.coroutines.runBlocking

/**
 * Passes the size first and the drawable last, the order EmojiSpan's constructor takes; parseEmoji
 * gives the text size for both sides, so the span is square.
 */
internal fun createEmojiSpan(drawable: Drawable, width: Int, height: Int): EmojiSpan {
    return EmojiSpan(width, height, drawable)
}

private fun findEmojiByIdentifier(identifier: String): Emoji {
    // fallback returned when no group contains the identifier
    var emojiNotFound = Emoji()
    // The first group holding a matching identifier wins; an empty group list skips the loop and
    // yields the fallback.
    return MessengerDataStore.emojiGroup.list.let {
        for (item in it) {
            val emoji = item.items.firstOrNull { it.identifier == identifier }
            if (emoji != null) {
                // Because let is inline, this returns from findEmojiByIdentifier itself, not just
                // from the lambda.
                return emoji
            }
            emojiNotFound = Emoji()
        }
        return@let emojiNotFound
    }
}

/**
 * Returns the scale type, view width and view height in pixels, chosen by the ratio width/height;
 * branches are tried in order, so a ratio of exactly 1 takes the 1..16:9 branch.
 */
internal fun Image.getImageParams(): Triple<ImageView.ScaleType, Float, Float> {
    val screenWidth = TapTapKit.context.getScreenWidth()
    val ratio = width * 1.0f / height

    // return triple : ScaleType,width,height
    return when {
        // A -1 width or height is caught before any ratio range, with the width fixed at 208dp in
        // landscape or 256dp in portrait.
        width == -1 || height == -1 -> {
            // unknown size,use default size
            if (isLandscape()) {
                Triple(ImageView.ScaleType.FIT_XY, 208f.toPx().toFloat(), 208f.toPx() * ratio)
            } else {
                Triple(ImageView.ScaleType.FIT_XY, 256f.toPx().toFloat(), 256f.toPx() * ratio)
            }
        }

        // Width-bound case: on a 1080px portrait screen where 104dp is 312px, width is
        // (1080-312)/2 = 384, and a ratio of 1.5 gives height 256.
        ratio in 1f..1.7777778f -> {
            val width =
                if (isLandscape()) 104f.toPx().toFloat() else (screenWidth - 104f.toPx()) / 2f
            Triple(ImageView.ScaleType.FIT_XY, width, width / ratio)
        }

        // Height-bound case: with the same numbers, height is (1080-312)/3*2 = 512, and a ratio of
        // 0.5 gives width 256.
        ratio in 0.4f..1f -> {
            val height =
                if (isLandscape()) 140f.toPx().toFloat() else (screenWidth - 104f.toPx()) / 3f * 2
            Triple(ImageView.ScaleType.FIT_XY, height * ratio, height)
        }

        // Also catches an infinite ratio from a zero height; in portrait the crop box is 16:9,
        // here 384 by 216.
        ratio > 1.7777778f -> {
            val width =
                if (isLandscape()) 104f.toPx().toFloat() else (screenWidth - 104f.toPx()) / 2f
            val height =
                if (isLandscape()) 62f.toPx().toFloat() else (screenWidth - 104f.toPx()) / 2f * 9 / 16
            Triple(ImageView.ScaleType.CENTER_CROP, width, height)
        }

        // Negative ratios land here too; the box is as tall as the height-bound case and 2.5 times
        // narrower, here 512 by 204.8.
        ratio < 0.4f -> {
            val width =
                if (isLandscape()) 56f.toPx().toFloat() else (screenWidth - 104f.toPx()) / 3f * 2 / 2.5f
            val height =
                if (isLandscape()) 140f.toPx().toFloat() else (screenWidth - 104f.toPx()) / 3f * 2
            Triple(ImageView.ScaleType.CENTER_CROP, width, height)
        }

        else -> {
            // unknown size,use default size
            if (isLandscape()) {
                // Only a NaN ratio, as from a zero width over a zero height, fails every range
                // above and reaches this branch.
                Triple(ImageView.ScaleType.FIT_XY, 208f.toPx().toFloat(), 208f.toPx() * ratio)
            } else {
                Triple(ImageView.ScaleType.FIT_XY, 256f.toPx().toFloat(), 256f.toPx() * ratio)
            }
        }
    }
}

/**
 * Returns url whenever gifUrl is empty, even if url is empty as well.
 */
internal fun Image.getUrl(): String {
    return if (gifUrl.isNotEmpty()) gifUrl else url
}

/**
 * Blocks the calling thread only while the spannable is built; the Glide loads run on their own,
 * so this returns before any emoji image arrives.
 */
fun parseEmoji(textView: TextView, messageText: String) {
    runBlocking {
        val list = messageText.parseFromText()
        val spannable = SpannableStringBuilder()
        list.forEach {
            when (it.first) {
                TextType.EMOTION -> {
                    val identifier = it.second
                    // A token found in no group gets the default Emoji, and its image URL is still
                    // requested.
                    val emoji = findEmojiByIdentifier(identifier)
                    // The identifier text stands at its place until its image covers it.
                    val start = spannable.length
                    spannable.append(identifier)
                    Glide.with(TapTapKit.context)
                        .load(emoji.image.url)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves failure handling to Glide. The identifier
                                // text stays shown for that emoji.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The TextView must be changed on the main thread, so the span and
                                // text updates are posted through runOnMain.
                                runOnMain {
                                    val imageSpan = createEmojiSpan(
                                        resource,
                                        textView.textSize.toInt(),
                                        textView.textSize.toInt()
                                    )
                                    // Covers exactly the identifier appended above; start was
                                    // taken before that append and later appends only add to the
                                    // end, so it never shifts. For example, "hi[smile]" gives the
                                    // range 2 to 9.
                                    spannable.setSpan(imageSpan, start, start + identifier.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    // Reassigning the text makes the TextView pick up the new
                                    // span; requestLayout then remeasures for the image size.
                                    textView.text = spannable
                                    textView.requestLayout()
                                }
                                return false
                            }

                        }).submit()
                }

                TextType.TEXT -> {
                    spannable.append(it.second)
                }
            }
        }
        // This shows the text at once, with each emoji's identifier until its image has loaded.
        textView.text = spannable
    }
}

/**
 * Splits text into TEXT runs and EMOTION tokens in order, and tokens keep their brackets:
 * "hi[smile]!" gives "hi", "[smile]", "!", and an empty string gives an empty list.
 */
private fun String.parseFromText(): List<Pair<TextType, String>> {
    // The lazy .*? stops at the first ], so "[a][b]" yields two tokens but "[a[b]" yields one;
    // since . skips line breaks, a bracket pair spanning lines stays text.
    val regex = """\[.*?]""".toRegex()
    val resultList = mutableListOf<Pair<TextType, String>>()
    var lastEndIndex = 0
    regex.findAll(this).forEach {
        val startIndex = it.range.first
        val endIndex = it.range.last + 1

        // Text between the previous token and this one; it is empty, and skipped, when tokens are
        // adjacent or the string starts with one.
        val temp = substring(lastEndIndex, startIndex)
        if (temp.isNotEmpty()) {
            resultList.add(Pair(TextType.TEXT, temp))
        }

        resultList.add(Pair(TextType.EMOTION, it.value))
        lastEndIndex = endIndex
    }

    // Adds the text after the last token, or the whole string when nothing matched.
    if (lastEndIndex < length) {
        resultList.add(Pair(TextType.TEXT, substring(lastEndIndex)))
    }

    return resultList
}

/** [parseEmoji] on the text view it fills. */
@JvmName("parseEmojiInto")
internal fun TextView.parseEmoji(messageText: String) = parseEmoji(this, messageText)

/** [createEmojiSpan] of the drawable it draws. */
@JvmName("createEmojiSpanOf")
internal fun Drawable.createEmojiSpan(width: Int, height: Int): EmojiSpan = createEmojiSpan(this, width, height)
