package com.taptap.sdk.components.support.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.taptap.sdk.components.support.ResourceIds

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
) : Dialog(context, ResourceIds.style.com_taptap_sdk_ui_common_dialog) {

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
        fun <T : View> getView(id: Int): T = itemView.findViewById(id)
    }
}
