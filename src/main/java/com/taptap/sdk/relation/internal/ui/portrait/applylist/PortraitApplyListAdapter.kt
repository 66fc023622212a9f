/*
 * Supplies the portrait friend-request rows; all behaviour except row creation comes from
 * ApplyListAdapter.
 */
package com.taptap.sdk.relation.internal.ui.portrait.applylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.ui.ApplyListAdapter

/** The portrait apply list; see [ApplyListAdapter]. */
internal class PortraitApplyListAdapter(fragment: Fragment) : ApplyListAdapter<PortraitApplyListVH>(fragment) {

    /**
     * Each row is inflated from item_portrait_apply_list without attaching it, since RecyclerView
     * adds rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortraitApplyListVH =
        PortraitApplyListVH(LayoutInflater.from(parent.context).inflate(R.layout.item_portrait_apply_list, parent, false))
}
