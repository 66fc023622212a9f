/*
 * Gives every message row a margin of 12, converted with toPx, below it and on both sides, with no
 * top offset, so the gap between rows comes only from the bottom offset.
 */
package com.taptap.sdk.relation.internal.ui.message

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.taptap.sdk.kit.internal.extensions.toPx

class MessageItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = 12f.toPx()
        outRect.left = 12f.toPx()
        outRect.right = 12f.toPx()
    }
}
