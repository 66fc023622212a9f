/*
 * Adapts two lists of view models to DiffUtil by handing each position comparison to the models'
 * SameModel methods.
 */
package com.taptap.sdk.components.androidx.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewModel
import com.taptap.sdk.components.androidx.adapter.core.SameModel

/**
 * Inherited [DiffUtil.Callback], realize diff algorithm.
 *
 * @param oldItems old data
 * @param newItems new data
 */
internal class ArrayListAdapterCallBack<VM : DefaultViewModel<out SameModel>>(
    private val oldItems: List<VM>,
    private val newItems: List<VM>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * The old model's payload is used first; if that payload is null, or the old model is null,
     * DiffUtil's default is returned instead.
     */
    override fun getChangePayload(
        oldItemPosition: Int,
        newItemPosition: Int
    ) = oldItems[oldItemPosition].model?.getChangePayload(newItems[newItemPosition].model as SameModel)
            ?:super.getChangePayload(oldItemPosition, newItemPosition)

    /**
     * A null old model makes the safe call yield null, and only true passes the check, so that
     * pair counts as changed content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].model?.isContentTheSameAs(newItems[newItemPosition].model as SameModel)==true

    /**
     * With the default isSameModelAs, rows match when their uniqueId strings are equal, for
     * example "a1" against "a1".
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].model?.isSameModelAs(newItems[newItemPosition].model as SameModel)==true
}
