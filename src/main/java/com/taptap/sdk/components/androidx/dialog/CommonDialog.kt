package com.taptap.sdk.components.androidx.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialog
import com.taptap.sdk.components.androidx.R

/**
 * A dialog of [width] x [height] pixels (or layout constants) whose content the delegate makes
 * and binds with [arguments]. When it is dismissed the delegate is told its view is gone.
 */
class CommonDialog(
    context: Context,
    private val delegate: AbstractDelegate,
    private val arguments: Bundle,
    private val width: Int,
    private val height: Int
) : AppCompatDialog(context, R.style.com_taptap_sdk_ui_common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = delegate.onCreateView(layoutInflater)
        setContentView(view)
        window?.setLayout(width, height)
        val holder = ViewHolder(view)
        delegate.onCreateViewHolder(holder)
        delegate.onBindHolder(this, holder, arguments)
    }

    override fun onStop() {
        super.onStop()
        delegate.onViewDestroyed()
    }

    class ViewHolder(val itemView: View) {
        fun <T : View> getView(@IdRes id: Int): T = itemView.findViewById(id)
    }
}
