/* Stands in for the relocated AndroidX LinearLayoutManager (see RecyclerView.kt beside it). */
package com.taptap.sdk.androidx.recyclerview.widget

import android.content.Context

open class LinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false,
) : androidx.recyclerview.widget.LinearLayoutManager(context, orientation, reverseLayout)
