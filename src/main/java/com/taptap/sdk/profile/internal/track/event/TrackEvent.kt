/*
 * Defines the contract for a tracking event: an implementation builds its TrackParams, supplies
 * the coroutine scope to work in, and submits the event.
 */
package com.taptap.sdk.profile.internal.track.event

import kotlinx.coroutines.CoroutineScope

/**
 * 事件行为抽象接口
 * 定义事件提交接口，以及参数构建、事件协程作用域
 */
internal interface TrackEvent {

    /**
     * 事件参数构建
     */
    fun getTrackParams(): TrackParams

    /**
     * 事件协程作用域
     */
    fun getCoroutineScope(): CoroutineScope

    /**
     * 提交事件
     */
    fun submit()

    data class TrackParams(
        val action: String = "",
        val page: String = "",
        val objectType: String = "",
        val ctx: Map<String, String> = emptyMap(),
        val extras: Map<String, String> = emptyMap(),
        val args: Map<String, String> = emptyMap(),
    ) {
        // Passes the reducer a copy rather than this instance, and returns whatever the reducer
        // produces.
        fun reduce(reducer: (TrackParams) -> TrackParams): TrackParams = with(copy()) {
            reducer.invoke(this)
        }
    }
}
