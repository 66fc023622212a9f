/*
 * Caches the title TextView of a single-emoji title row, found once when the holder is created so
 * binding only sets its text.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class SingleEmojiTitleVH(
    view: View
) : RecyclerView.ViewHolder(view) {

    val singleEmojiTitle: TextView = view.findViewById(R.id.single_emoji_title)
}
