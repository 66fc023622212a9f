package com.taptap.sdk.components.androidx.popupwindow

import android.view.LayoutInflater
import android.view.View

/**
 * Supplies a CommonPopupWindow's content: makes the view, then binds it through the holder.
 */
abstract class AbstractDelegate {
    abstract fun onCreateView(inflater: LayoutInflater): View

    abstract fun onBindHolder(holder: CommonPopupWindow.ViewHolder)
}
