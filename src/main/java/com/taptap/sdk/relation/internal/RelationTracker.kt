package com.taptap.sdk.relation.internal

import com.taptap.sdk.relation.internal.logger.logDebug

/**
 * The messenger's analytics. Events go to the log (tag TapRelationLog): there is no analytics
 * service to send them to. Each event has an action, the page and object type it concerns, and
 * three string maps: ctx (where it happened), args and extras (details).
 */
internal object RelationTracker {

    fun trackInit() {
        track("init", "sdk", "relation")
    }

    fun track(
        action: String,
        page: String,
        objectType: String,
        ctx: Map<String, String>? = null,
        args: Map<String, String>? = null,
        extras: Map<String, String>? = null,
    ) {
        logDebug(
            "track: action=$action, page=$page, object_type=$objectType, ctx=${ctx.orEmpty()}, " +
                "args=${args.orEmpty()}, extras=${extras.orEmpty()}"
        )
    }

    fun click(page: String, eventKey: String, objectParams: Map<String, String>? = null, dataParams: Map<String, String>? = null) {
        track("click", page, eventKey, objectParams, extras = dataParams)
    }

    fun longClick(page: String, eventKey: String, objectParams: Map<String, String>? = null, dataParams: Map<String, String>? = null) {
        track("longClick", page, eventKey, objectParams, extras = dataParams)
    }

    fun view(page: String, eventKey: String, objectParams: Map<String, String>? = null, dataParams: Map<String, String>? = null) {
        track("view", page, eventKey, objectParams, extras = dataParams)
    }

    fun pageView(page: String, ctx: Map<String, String>) {
        track("pageView", page, "page", ctx)
    }

    /** [duration] in milliseconds. */
    fun pageTime(page: String, duration: Long, ctx: Map<String, String>) {
        track("pageTime", page, "page", ctx, extras = mapOf("duration" to duration.toString()))
    }
}
