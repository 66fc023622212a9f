/*
 * Reports one exposure event for a view the first time it is seen on screen. Callers poll
 * checkVisibilityAndReport. The first poll that finds the view attached, shown, partly visible and
 * with non-zero area sends a view event through RelationLiteTracker. Every later poll returns
 * false until reset clears both flags.
 */
package com.taptap.sdk.relation.lite.internal.track.tracker

import android.graphics.Rect
import android.view.View
import com.taptap.sdk.relation.lite.internal.RelationLiteTracker
import java.util.LinkedHashMap

internal class ElementTracker(
    private val element: View,
    private val page: String,
    private val objType: String = "",
    private val ctxMap: Map<String, String> = LinkedHashMap(),
    private val extraMap: Map<String, String> = LinkedHashMap()
) {
    /** 曝光埋点是否已上报 */
    private var hasReportedExposure = false

    /**
     * Set true at the moment of exposure, and cleared by reset or when the view is later found
     * hidden.
     */
    private var isViewVisible = false

    private fun isElementVisible(): Boolean = element.run {
        if (!isAttachedToWindow || !isShown) return false
        if (!getGlobalVisibleRect(Rect())) return false
        // Needs positive area, so a 0×120 view gives 0 and counts as hidden even when attached and
        // shown.
        if (width * height > 0) return true
        return false
    }

    private fun reportElementExposure() {
        // The flag is set before sending, so each reset allows at most one exposure.
        hasReportedExposure = true
        RelationLiteTracker.view(page, objType, ctxMap, extraMap)
    }

    /**
     * 检查元素是否可见, 如果为可见且未曝光, 则进行曝光
     * @return 结果为是否进行曝光上报
     */
    fun checkVisibilityAndReport() :Boolean{
        if (hasReportedExposure) return false
        val elementVisible = isElementVisible()
        if (elementVisible && !isViewVisible) {
            isViewVisible = true
            reportElementExposure()
            return true
        } else if (!elementVisible && isViewVisible) {
            isViewVisible = false
        }
        return false
    }

    /**
     * 重置曝光状态
     */
    fun reset() {
        hasReportedExposure = false
        isViewVisible = false
    }
}
