package com.taptap.sdk.components.support.dialog

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import android.view.ViewGroup

/**
 * Hosts a [CommonDialog] on the platform's fragments; made by [Builder]. The extras become the
 * fragment's arguments, which the delegate receives when it binds.
 */
@Suppress("DEPRECATION")
class CommonDialogFragment : DialogFragment() {
    private var delegate: AbstractDelegate? = null
    private var manager: FragmentManager? = null
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the fragment has no delegate left: it closes, showing nothing.
        if (delegate == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        CommonDialog(activity, delegate!!, arguments, width, height)

    /** Shows the dialog; without a fragment manager nothing is shown. */
    fun show() {
        manager?.let { show(it, TAG) }
    }

    class Builder(private val fragmentManager: FragmentManager?) {
        private var delegate: AbstractDelegate? = null
        private val extras = Bundle()
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setDelegate(delegate: AbstractDelegate) = apply { this.delegate = delegate }

        fun putExtras(key: String, value: String) = apply { extras.putString(key, value) }

        fun setWidth(width: Int) = apply { this.width = width }

        fun setHeight(height: Int) = apply { this.height = height }

        fun build(): CommonDialogFragment {
            val fragment = CommonDialogFragment()
            fragment.delegate = requireNotNull(delegate) { "setDelegate first" }
            fragment.manager = fragmentManager
            fragment.width = width
            fragment.height = height
            fragment.arguments = Bundle(extras)
            return fragment
        }
    }

    private companion object {
        const val TAG = "CommonDialogFragment"
    }
}
