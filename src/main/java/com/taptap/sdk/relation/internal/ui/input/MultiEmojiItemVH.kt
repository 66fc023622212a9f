/*
 * Caches the ImageView of a multi-emoji item, found once when the holder is created so binding can
 * skip the lookup.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.relation.R

internal class MultiEmojiItemVH(
    view: View
) : RecyclerView.ViewHolder(view) {

    val multiEmojiImage: ImageView = view.findViewById(R.id.multi_emoji_image)
}
