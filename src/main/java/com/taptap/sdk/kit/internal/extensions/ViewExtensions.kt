package com.taptap.sdk.kit.internal.extensions

import android.graphics.Outline
import android.os.SystemClock
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/** Clicks closer together than this to the last accepted one are dropped. */
private const val DEBOUNCE_INTERVAL_MS = 500L

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** The plain form of [View.visible], for callers that pass the view; a null view is passed over. */
@JvmName("visibleView")
fun visible(view: View?) {
    view?.visible()
}

/** The plain form of [View.gone], for callers that pass the view; a null view is passed over. */
@JvmName("goneView")
fun gone(view: View?) {
    view?.gone()
}

/**
 * Sets a click listener that ignores a click coming within [interval] ms of the last one it
 * passed on, so a double tap acts once.
 */
fun View.setDebounceClickListener(interval: Long = DEBOUNCE_INTERVAL_MS, block: (View) -> Unit) {
    var lastClick = 0L
    var clicked = false
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (clicked && now - lastClick < interval) return@setOnClickListener
        clicked = true
        lastClick = now
        block(view)
    }
}

/** Clips the image to the circle inside its bounds. */
fun ImageView.applyCircleOutline() {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val size = minOf(view.width, view.height)
            val left = (view.width - size) / 2
            val top = (view.height - size) / 2
            outline.setOval(left, top, left + size, top + size)
        }
    }
    clipToOutline = true
}
