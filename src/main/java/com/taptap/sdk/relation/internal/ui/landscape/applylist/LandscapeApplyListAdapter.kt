/*
 * Gives ApplyListAdapter its landscape rows; binding and data stay with the base class.
 */
package com.taptap.sdk.relation.internal.ui.landscape.applylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.ui.ApplyListAdapter

/** The landscape apply list; see [ApplyListAdapter]. */
internal class LandscapeApplyListAdapter(fragment: Fragment) : ApplyListAdapter<LandscapeApplyListVH>(fragment) {

    /**
     * Inflates with attachToRoot false; the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandscapeApplyListVH =
        LandscapeApplyListVH(LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_apply_list, parent, false))
}
