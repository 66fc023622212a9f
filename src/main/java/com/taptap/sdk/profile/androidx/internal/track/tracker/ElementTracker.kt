package com.taptap.sdk.profile.androidx.internal.track.tracker

import android.graphics.Rect
import android.view.View
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/**
 * Reports one view event for a view of a page the first time a check finds it on screen
 * (attached, shown, partly visible, with an area); later checks report nothing until [reset].
 */
internal class ElementTracker(
    private val element: View,
    private val page: String,
    private val objType: String = "",
    private val ctxMap: Map<String, String> = emptyMap(),
    private val extraMap: Map<String, String> = emptyMap(),
) {
    private var hasReportedExposure = false

    private fun isElementVisible(): Boolean = element.run {
        isAttachedToWindow && isShown && getGlobalVisibleRect(Rect()) && width * height > 0
    }

    /** Reports the view if it is seen and was not reported yet; whether it reported. */
    fun checkVisibilityAndReport(): Boolean {
        if (hasReportedExposure || !isElementVisible()) return false
        hasReportedExposure = true
        val event = DefaultTrackEvent.Builder("view").page(page).objectType(objType)
        ctxMap.forEach { (key, value) -> event.putCtx(key, value) }
        extraMap.forEach { (key, value) -> event.putExtras(key, value) }
        event.build().submit()
        return true
    }

    fun reset() {
        hasReportedExposure = false
    }
}
