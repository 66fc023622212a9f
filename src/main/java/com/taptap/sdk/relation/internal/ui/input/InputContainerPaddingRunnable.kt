/*
 * Sets the input container padding of the dialog's binding by screen orientation, so it must run
 * after the dialog's views are bound.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.view.View
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx

internal class InputContainerPaddingRunnable(
    private val view: View,
    private val dialog: InputDialog
) : Runnable {

    override fun run() {
        if (isLandscape()) {
            // Landscape uses 48 left and right and no vertical padding, each converted with toPx.
            dialog.binding.inputDialogInputContainer.setPadding(48f.toPx(), 0f.toPx(), 48f.toPx(), 0f.toPx())
        } else {
            dialog.binding.inputDialogInputContainer.setPadding(16f.toPx(), 6f.toPx(), 16f.toPx(), 6f.toPx())
        }
    }
}
