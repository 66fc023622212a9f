package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.relation.lite.internal.logger.logDebug

/**
 * The module's usage events (views, clicks and results of the friends screens). No event service
 * is part of this build, so each event goes to the module's log.
 */
internal object RelationLiteTracker {

    fun track(
        action: String,
        page: String,
        objectType: String,
        ctx: MutableMap<String, String>,
        args: MutableMap<String, String>,
        extras: MutableMap<String, String>,
    ) {
        logDebug("track action=$action page=$page object=$objectType ctx=$ctx args=$args extras=$extras")
    }

    fun view(
        page: String,
        objType: String,
        ctx: Map<String, String> = emptyMap(),
        extras: Map<String, String> = emptyMap(),
    ) = track("view", page, objType, ctx.toMutableMap(), mutableMapOf(), extras.toMutableMap())

    fun click(
        page: String,
        objType: String,
        ctx: Map<String, String>?,
        extras: MutableMap<String, String>,
    ) = track("click", page, objType, ctx.orEmpty().toMutableMap(), mutableMapOf(), extras)
}
