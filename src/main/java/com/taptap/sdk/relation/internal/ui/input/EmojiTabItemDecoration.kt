/*
 * Puts a 24-unit left gap (converted by toPx) before every tab except the first.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.kit.internal.extensions.toPx

internal class EmojiTabItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Any other result, including a view with no adapter position, gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0
        } else {
            outRect.left = 24f.toPx()
        }
    }
}
