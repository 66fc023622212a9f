package com.taptap.sdk.profile.androidx.internal.track.tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/**
 * Tracks one page (a fragment): a page_view event each time it becomes seen (resumed and not
 * hidden; is_resume "1" after the first time) and a pageTime event with the time it was seen
 * (page_duration, ms) each time it stops being seen.
 */
internal class PageTracker(
    private val pageName: String,
    private val ctxParams: Map<String, String>,
) : LifecycleEventObserver {
    private var isResumed = false
    private var isFragmentVisible = true
    private var isFirstShown = true

    /** When the page became seen (ms); 0 while it is not. */
    private var startTime = 0L

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> isResumed = true
            Lifecycle.Event.ON_PAUSE -> isResumed = false
            else -> return
        }
        update()
    }

    fun setFragmentVisible(visible: Boolean) {
        isFragmentVisible = visible
        update()
    }

    fun reset() {
        isResumed = false
        isFragmentVisible = true
        isFirstShown = true
        startTime = 0L
    }

    private fun update() {
        val seen = isResumed && isFragmentVisible
        if (seen && startTime == 0L) {
            startTime = System.currentTimeMillis()
            event("page_view").putCtx("is_resume", if (isFirstShown) "0" else "1").build().submit()
            isFirstShown = false
        } else if (!seen && startTime > 0L) {
            event("pageTime").putArgs("page_duration", (System.currentTimeMillis() - startTime).toString())
                .build().submit()
            startTime = 0L
        }
    }

    private fun event(action: String) = DefaultTrackEvent.Builder(action).page(pageName).also { builder ->
        ctxParams.forEach { (key, value) -> builder.putCtx(key, value) }
    }
}
