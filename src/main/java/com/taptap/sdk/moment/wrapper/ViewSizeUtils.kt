/*
 * Sizes a view from the device's longer side: landscape fixes the width and fills the height,
 * portrait does the reverse.
 */
package com.taptap.sdk.moment.wrapper

import android.view.View
import android.view.ViewGroup
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.getDip
import com.taptap.sdk.moment.model.Orientation

/**
 * @hide
 */
object ViewSizeUtils {

    @JvmStatic
    fun update(view: View?, orientation: Orientation) {
        if (view == null) return
        val deviceSize = DeviceUtils.getDeviceSize(view.context)
        // The larger device dimension, so the result does not depend on the current rotation.
        val width = deviceSize.max()
        // An unknown size leaves the layout unchanged.
        if (width <= 0) return

        when (orientation) {
            Orientation.LANDSCAPE -> {
                view.layoutParams = view.layoutParams.apply {
                    // A longer side of 2000 px gives 1200 px plus 84 dp converted to pixels;
                    // assigning the params back asks for a new layout.
                    this.width = (width * 0.6).toInt() + 84.0f.getDip()
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            Orientation.PORTRAIT -> {
                view.layoutParams = view.layoutParams.apply {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = (width * 0.6).toInt() + 84.0f.getDip()
                }
            }
            else -> {}
        }
    }
}
