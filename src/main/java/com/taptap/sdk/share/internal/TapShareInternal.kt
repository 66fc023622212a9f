/*
 * Opens a new post in the store app, or a fallback page when the app is missing. share checks
 * whether the package for the configured region is installed. If it is, share builds a post link
 * carrying the client id and the post's fields. Without the app it uses the post's fail URL, and
 * with neither it only logs.
 */
package com.taptap.sdk.share.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.share.TapTapShare

internal object TapShareInternal {
    private const val TAG = "TapShare"

    const val PACKAGE_NAME_CN = "com.taptap"
    const val PACKAGE_NAME_GLOBAL = "com.taptap.global"

    /** The store app's page for a new post. */
    const val STORE_POST_PAGE = "tapsdk://post"

    var clientId: String = ""
    /**
     * The region picks the package: CN uses PACKAGE_NAME_CN and every other region uses
     * PACKAGE_NAME_GLOBAL.
     */
    var region: RegionType = RegionType.CN

    fun share(activity: Activity, share: TapTapShare) {
        val intent = if (isStoreAppInstalled(activity)) {
            // Uri.Builder encodes each field as a query parameter, and an empty field still goes
            // as an empty value. setPackage limits the link to the store app.
            Intent(Intent.ACTION_VIEW, Uri.parse(STORE_POST_PAGE).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("title", share.title)
                .appendQueryParameter("contents", share.contents)
                .appendQueryParameter("hashtag_ids", share.hashtagIds)
                .appendQueryParameter("group_label_id", share.groupLabelId)
                .build())
                .setPackage(storeAppPackage())
        } else if (share.failUrl.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(share.failUrl))
        } else {
            TapLogger.loge(TAG, "the store app is not installed and there is no fail URL")
            return
        }
        try {
            // The intent is started from the caller's activity, so it needs no new-task flag.
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            TapLogger.loge(TAG, "cannot open ${intent.data}", e)
        }
    }

    private fun storeAppPackage(): String =
        if (region == RegionType.CN) PACKAGE_NAME_CN else PACKAGE_NAME_GLOBAL

    /**
     * getPackageInfo throws when the package is absent, and runCatching turns that into false.
     */
    private fun isStoreAppInstalled(activity: Activity): Boolean =
        runCatching { activity.packageManager.getPackageInfo(storeAppPackage(), 0) }.isSuccess
}
