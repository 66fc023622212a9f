package com.taptap.sdk.relation.internal.track

/**
 * Every property is non-null, so implementations must return maps rather than null.
 */
interface TrackEvent {
    fun submit()

    val action: String

    val page: String

    val objectType: String

    val args: Map<String, String>

    val extras: Map<String, String>

    val ctx: Map<String, String>
}
