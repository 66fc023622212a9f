/*
 * Supplies a popup window's content by inflating a fixed panel layout with no parent. Binding
 * leaves the view holder untouched, so the panel appears exactly as inflated.
 */
package com.taptap.sdk.relation.internal.ui.widgets.popupwindow

import android.view.LayoutInflater
import android.view.View
import com.taptap.sdk.components.androidx.popupwindow.AbstractDelegate
import com.taptap.sdk.components.androidx.popupwindow.CommonPopupWindow
import com.taptap.sdk.relation.R

class MessagePopupDelegate : AbstractDelegate() {
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.usi_message_item_longclick_panel, null)
    }

    override fun onBindHolder(holder: CommonPopupWindow.ViewHolder) {
    }
}
