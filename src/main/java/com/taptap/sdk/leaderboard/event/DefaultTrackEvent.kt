/*
 * Builds an analytics event from an action, a page, an object type and context pairs, and submits
 * it by writing it to the debug log. The builder collects values through chained setters. build
 * copies the context map, so later putCtx calls on the same builder don't change an event that was
 * already built.
 */
package com.taptap.sdk.leaderboard.event

import com.taptap.sdk.kit.internal.TapLogger

/**
 * 埋点事件. No analytics service is in this build, so [submit] writes the event to the log.
 */
class DefaultTrackEvent private constructor(
    val action: String,
    val page: String,
    val objectType: String,
    val ctx: Map<String, String>,
) {
    fun submit() {
        TapLogger.logd(TAG, "action=$action page=$page objectType=$objectType ctx=$ctx")
    }

    class Builder(private val action: String) {
        private var page = ""
        private var objectType = ""
        private val ctx = mutableMapOf<String, String>()

        fun page(page: String) = apply { this.page = page }

        fun objectType(objectType: String) = apply { this.objectType = objectType }

        /**
         * Putting the same key twice keeps only the last value.
         */
        fun putCtx(key: String, value: String) = apply { ctx[key] = value }

        fun build() = DefaultTrackEvent(action, page, objectType, ctx.toMap())
    }

    private companion object {
        const val TAG = "LeaderboardTrack"
    }
}
