package com.taptap.sdk.review

import com.taptap.sdk.review.internal.TapReviewInternal

/** The game's review page. */
object TapTapReview {

    /** Opens this game's review page: in the store app when it is installed, else on the web. */
    @JvmStatic
    fun openReview() = TapReviewInternal.openReview()
}
