package com.taptap.sdk.relation.internal.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

object ViewUtils {
    // Enlarges the view's touchable area by installing a TouchDelegate on its parent once laid out.
    fun View.expandTouchArea(left: Int, top: Int, right: Int, bottom: Int) {
        (parent as? ViewGroup)?.post {
            val rect = Rect()
            this@expandTouchArea.getHitRect(rect)
            // The hit rect is in parent coordinates, so each argument grows that side outward in
            // pixels.
            rect.left -= left
            rect.top -= top
            rect.right += right
            rect.bottom += bottom
            // A parent keeps one delegate, so a later call on a sibling replaces this one.
            val delegate = TouchDelegate(rect, this@expandTouchArea)
            (this@expandTouchArea.parent as? View)?.touchDelegate = delegate
        }
    }
}
