/*
 * Draws a drawable inline in text at a fixed width and height set once at construction. In draw,
 * the canvas is moved to the span's x and the drawable is either centred between the line's font
 * ascent and descent, or placed so its bottom sits on the descent, falling back to the baseline
 * when that would pass the line bottom.
 */
package com.taptap.sdk.relation.internal.ui.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

internal class EmojiSpan(
    width: Int,
    height: Int,
    private val drawable: Drawable,
    private val verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM,
) : DynamicDrawableSpan(verticalAlignment) {

    private var translationY = 0

    init {
        drawable.setBounds(0, 0, width, height)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        if (verticalAlignment == ALIGN_CENTER) {
            val fm = paint.fontMetricsInt
            // Centre the drawable between the ascent and descent of the current line
            val transY = y + fm.ascent + (fm.descent - fm.ascent - drawable.bounds.height()) / 2
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
        } else {
            // Example: y 40, height 30 and descent 8 give 18; since 18 + 30 exceeds a bottom of
            // 45, it falls back to 10, resting on the baseline.
            translationY = y - drawable.bounds.height() + paint.fontMetricsInt.descent
            val bounds = drawable.bounds
            if (bounds.height() + translationY > bottom) {
                translationY = y - drawable.bounds.height()
            }
            canvas.translate(x, translationY.toFloat())
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        return drawable
    }
}
