/*
 * Starts the store app's review page for a result and finishes once that result comes back. If no
 * activity can handle the store intent, it opens the web review page instead and finishes at once.
 */
package com.taptap.sdk.review.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.taptap.sdk.kit.internal.TapLogger

/** A screen without views that opens the store app's review page and reads what it hands back. */
class TapReviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the review page was already started before re-creation, so starting
        // it here again would open it twice.
        if (savedInstanceState != null) return
        try {
            startActivityForResult(TapReviewInternal.storeReviewIntent(), REQUEST_REVIEW)
        } catch (e: ActivityNotFoundException) {
            TapLogger.loge("TapReview", "the store app cannot open the review page", e)
            startActivity(Intent(Intent.ACTION_VIEW, TapReviewInternal.webPage()))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored, so only the review result finishes this
        // screen.
        if (requestCode == REQUEST_REVIEW) {
            TapReviewInternal.onReviewResult(resultCode, data)
            finish()
        }
    }

    private companion object {
        const val REQUEST_REVIEW = 0x5245
    }
}
