package com.taptap.sdk.components.androidx.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.IdRes

/**
 * A popup whose content the delegate makes and binds as soon as it is built, so [getContentView]
 * can be adjusted before it shows. It takes focus and closes on a tap outside it; the content
 * draws its own background.
 */
class CommonPopupWindow private constructor(
    context: Context,
    delegate: AbstractDelegate,
    width: Int,
    height: Int
) : PopupWindow(delegate.onCreateView(LayoutInflater.from(context)), width, height, true) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        delegate.onBindHolder(ViewHolder(contentView))
    }

    class ViewHolder(val itemView: View) {
        fun <T : View> getView(@IdRes id: Int): T = itemView.findViewById(id)
    }

    class Builder(private val context: Context) {
        private var delegate: AbstractDelegate? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setDelegate(delegate: AbstractDelegate) = apply { this.delegate = delegate }

        fun setWidth(width: Int) = apply { this.width = width }

        fun setHeight(height: Int) = apply { this.height = height }

        fun build() = CommonPopupWindow(
            context, requireNotNull(delegate) { "setDelegate first" }, width, height
        )
    }
}
