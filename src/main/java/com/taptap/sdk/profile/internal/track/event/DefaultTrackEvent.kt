/*
 * Builds TrackParams step by step, and on submit logs them from one scope that all events share.
 * Builder calls chain in any order. Each one hands a copy step to TrackParams.reduce and keeps the
 * result. A second put with the same key replaces the earlier value, because the map plus keeps
 * the new pair.
 */
package com.taptap.sdk.profile.internal.track.event

import com.taptap.sdk.kit.internal.TapLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The profile card's tracking event, made by [Builder]. No analytics service is in this build, so
 * [submit] writes the event to the log, off the caller's thread.
 */
internal class DefaultTrackEvent private constructor(
    private val params: TrackEvent.TrackParams,
) : TrackEvent {

    override fun getTrackParams(): TrackEvent.TrackParams = params

    override fun getCoroutineScope(): CoroutineScope = scope

    override fun submit() {
        // The launch returns at once. Logs from separate submits may appear in any order.
        getCoroutineScope().launch { TapLogger.logd(TAG, getTrackParams().toString()) }
    }

    class Builder(action: String) {
        private var params = TrackEvent.TrackParams(action = action)

        fun page(page: String) = apply { params = params.reduce { it.copy(page = page) } }

        fun objectType(objectType: String) = apply { params = params.reduce { it.copy(objectType = objectType) } }

        fun putCtx(key: String, value: String) = apply { params = params.reduce { it.copy(ctx = it.ctx + (key to value)) } }

        fun putExtras(key: String, value: String) = apply { params = params.reduce { it.copy(extras = it.extras + (key to value)) } }

        fun putArgs(key: String, value: String) = apply { params = params.reduce { it.copy(args = it.args + (key to value)) } }

        /**
         * Each build takes the params as they stand. Later builder calls make new copies and leave
         * this event's params alone.
         */
        fun build() = DefaultTrackEvent(params)
    }

    private companion object {
        const val TAG = "ProfileTrack"
        /**
         * The SupervisorJob keeps one failed launch from cancelling the shared scope, so later
         * submits still run.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
