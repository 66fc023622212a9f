/*
 * Small helpers for the relation UI: they copy text to the system clipboard and find the first
 * fully visible adapter position across RecyclerView layout managers, and each helper has a second
 * calling form.
 */
package com.taptap.sdk.relation.internal.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

fun copyText2Clipboard(context: Context, text: String?): Boolean {
  // Any failure, such as the service not being a ClipboardManager, is printed and reported as
  // false instead of thrown.
  return try {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
      ClipData.newPlainText("TapTap", text)
    )
    true
  } catch (e: Exception) {
    e.printStackTrace()
    false
  }
}

fun RecyclerView.findFirstFullyVisibleItemPosition(): Int {
  // A missing or unknown layout manager gives -1, the same value as RecyclerView.NO_POSITION.
  return when (val layoutManager = this.layoutManager) {
    null -> -1
    is GridLayoutManager -> layoutManager.findFirstCompletelyVisibleItemPosition()
    is LinearLayoutManager -> layoutManager.findFirstCompletelyVisibleItemPosition()
    is StaggeredGridLayoutManager -> {
      // Staggered grids report one position per span, and the smallest is taken as the first; for
      // example, spans [4, 3] give 3.
      val firstCompletelyVisibleItemPosition =
        layoutManager.findFirstCompletelyVisibleItemPositions(null).toList()
      when {
        firstCompletelyVisibleItemPosition.isNotEmpty() ->
          firstCompletelyVisibleItemPosition.min()
        else -> -1
      }
    }
    else -> -1
  }
}

/** [copyText2Clipboard] with this context. */
@JvmName("copyText2ClipboardOf")
fun Context.copyText2Clipboard(text: String?): Boolean = copyText2Clipboard(this, text)

/** The function form of [RecyclerView.findFirstFullyVisibleItemPosition]. */
@JvmName("firstFullyVisibleItemPosition")
fun findFirstFullyVisibleItemPosition(recyclerView: RecyclerView): Int = recyclerView.findFirstFullyVisibleItemPosition()
