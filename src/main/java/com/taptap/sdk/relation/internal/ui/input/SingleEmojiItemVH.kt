/*
 * Caches the TextView of a single-emoji item, looked up once when the holder is created so binding
 * only sets its content.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class SingleEmojiItemVH(
    view: View
) : RecyclerView.ViewHolder(view) {

    val singleEmojiImage: TextView = view.findViewById(R.id.single_emoji_image)
}
