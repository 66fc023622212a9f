package com.taptap.sdk.review.internal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.json.TapJson

internal object TapReviewInternal {
    private const val TAG = "TapReview"

    const val PACKAGE_NAME_CN = "com.taptap"
    const val PACKAGE_NAME_GLOBAL = "com.taptap.global"

    /** The store app's review page; it takes the game's client id. */
    const val STORE_REVIEW_PAGE = "tapsdk://review"

    /** The result extra in which the store app hands back a TapCrossAppCode as JSON. */
    const val EXTRA_RESULT = "data"

    var clientId: String = ""
    var region: RegionType = RegionType.CN

    fun openReview() {
        val context = TapTapKit.context
        val intent = if (isStoreAppInstalled(context)) {
            Intent(context, TapReviewActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, webPage())
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            TapLogger.loge(TAG, "cannot open the review page", e)
        }
    }

    /** The review page in the store app, for TapReviewActivity to start. */
    fun storeReviewIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(STORE_REVIEW_PAGE).buildUpon()
            .appendQueryParameter("client_id", clientId).build())
            .setPackage(storeAppPackage())

    /** The review page on the web, on the server that the SDK options name. */
    fun webPage(): Uri =
        Uri.parse("$baseUrl/review").buildUpon().appendQueryParameter("client_id", clientId).build()

    /** Reads the code that the store app hands back when its review page closes. */
    fun onReviewResult(resultCode: Int, data: Intent?) {
        val code = data?.getStringExtra(EXTRA_RESULT)?.let {
            try {
                TapJson.json.decodeFromString(TapCrossAppCode.serializer(), it).code
            } catch (e: Exception) {
                TapLogger.loge(TAG, "unreadable review result: $it", e)
                null
            }
        }
        TapLogger.logi(TAG, "review page closed: result $resultCode, code $code")
    }

    private fun storeAppPackage(): String =
        if (region == RegionType.CN) PACKAGE_NAME_CN else PACKAGE_NAME_GLOBAL

    private fun isStoreAppInstalled(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(storeAppPackage(), 0) }.isSuccess
}
