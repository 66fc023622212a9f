package com.taptap.sdk.kit.internal.extensions

import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.taptap.sdk.kit.internal.TapTapKit

/** The resources of the SDK's context, or the system's before the SDK is started. */
private val resources: Resources
    get() = TapTapKit.context?.resources ?: Resources.getSystem()

/** Converts dp to whole pixels, rounded. */
fun Float.toPx(): Int = (this * resources.displayMetrics.density + 0.5f).toInt()

/** The plain form of [Float.toPx]. */
@JvmName("toPxOf")
fun toPx(dp: Float): Int = dp.toPx()

/** Whether the screen is in landscape now; read as a property. */
val isLandscape: Boolean
    @JvmName("isLandscapeNow")
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** The call form of [isLandscape]. */
fun isLandscape(): Boolean = isLandscape

/** The colour int of a colour resource, through the SDK's context. */
fun getColorRes(@ColorRes resId: Int): Int = ContextCompat.getColor(TapTapKit.context, resId)
