package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.content.res.Resources
import com.taptap.sdk.kit.internal.TapTapKit

private val density: Float
    get() = (TapTapKit.context?.resources ?: Resources.getSystem()).displayMetrics.density

/** dp to pixels, unrounded. */
fun Int.getDp(): Float = this * density

/** The plain form of [Int.getDp]. */
@JvmName("getDpOf")
fun getDp(dp: Int): Float = dp.getDp()

/** dp to whole pixels, rounded. */
fun Float.getDip(): Int = (this * density + 0.5f).toInt()

/** The width of the screen in pixels, in its current orientation. */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** The plain form of [Context.getScreenWidth]. */
@JvmName("getScreenWidthOf")
fun getScreenWidth(context: Context): Int = context.getScreenWidth()

/** The height of the screen in pixels, in its current orientation. */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
