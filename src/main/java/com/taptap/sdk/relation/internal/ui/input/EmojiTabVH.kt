/*
 * Holds the icon view of one group tab.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class EmojiTabVH(view: View) : RecyclerView.ViewHolder(view) {
    val tabImage: ImageView = view.findViewById(R.id.emoji_tab_image)
}
