/*
 * Compares the adapter's current list with new items, passes the new items to replayAll, then
 * sends the computed updates to the adapter.
 */
package com.taptap.sdk.components.androidx.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.SameModel

/**
 * Calculate new data and Notify
 */
fun ListAdapter.calculateDiff(newItems: List<DefaultViewModel<out SameModel>>) {
    // This cast checks only that dataList is a List, because generic element types are erased; it
    // throws only when dataList is not a List.
    val dataList =
        dataList as? List<DefaultViewModel<out SameModel>>?: throw Exception("please let model implements SameModel")
    val diffCallback = ArrayListAdapterCallBack(dataList, newItems)
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    // The diff is computed from the old list before replayAll receives the new items, and updates
    // are dispatched only after that call.
    replayAll(newItems)
    diffResult.dispatchUpdatesTo(this)
}
