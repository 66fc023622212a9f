/*
 * Gives every item after the first a left offset of 32 converted by toPx, so the items are spaced
 * apart with no leading margin before the first. Only the left edge is set.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.toPx

internal class MoreActionItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view that has no adapter position is not 0, so it falls into the else branch and gets
        // the gap.
        val childPosition = parent.getChildAdapterPosition(view)
        if (childPosition == 0) {
            outRect.left = 0
        } else {
            outRect.left = 32f.toPx()
        }
    }
}
