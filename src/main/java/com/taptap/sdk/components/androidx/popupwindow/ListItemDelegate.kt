package com.taptap.sdk.components.androidx.popupwindow

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.taptap.sdk.components.androidx.R

/**
 * Popup content: a vertical list of rows, one per item, each drawn by the ItemViewBinder
 * registered for the item's class (see [Builder.use]).
 */
class ListItemDelegate private constructor(private val adapter: MultiTypeAdapter) : AbstractDelegate() {

    override fun onCreateView(inflater: LayoutInflater): View = RecyclerView(inflater.context).apply {
        layoutManager = LinearLayoutManager(inflater.context)
        setBackgroundResource(R.drawable.com_taptap_sdk_ui_bg_list_popupwindow)
        adapter = this@ListItemDelegate.adapter
    }

    override fun onBindHolder(holder: CommonPopupWindow.ViewHolder) {
    }

    class Builder {
        private val adapter = MultiTypeAdapter()

        /** Registers the binders, e.g. `it.register(Item::class.java, ItemBinder())`. */
        fun use(block: (MultiTypeAdapter) -> Unit) = apply { block(adapter) }

        fun setItems(items: List<Any>) = apply { adapter.items = items }

        fun build() = ListItemDelegate(adapter)
    }
}
