package com.taptap.sdk.share

import android.app.Activity
import com.taptap.sdk.share.internal.TapShareInternal

/** A post to share, made by [TapTapShareBuilder]. */
class TapTapShare internal constructor(
    val title: String,
    val contents: String,
    val hashtagIds: String,
    val groupLabelId: String,
    val failUrl: String,
) {
    /** Opens the store app's post page filled with this post, or the fail URL without the app. */
    fun share(activity: Activity) = TapShareInternal.share(activity, this)
}
