/*
 * Represents one tracking event as an immutable data class, created only through its Builder. The
 * Builder gathers an action, page, object type and three maps, and build copies them in through
 * the private constructor. submit forwards everything to RelationTracker.track, passing each map
 * as a new mutable copy so the event's stored maps stay untouched.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

internal data class InvitePlaySendBtnSendFailEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Captures the builder's values at build time. Because each put swaps in a new map, reusing
     * the builder afterwards cannot change this event.
     */
    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )

    override fun submit() {
        RelationTracker.track(
            action, page, objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap()
        )
    }

    class Builder {
        /**
         * Setters are private, so values change only through the chained methods below. Any value
         * never set stays empty when build runs.
         */
        internal var action: String = ""
            private set
        internal var page: String = ""
            private set
        internal var objectType: String = ""
            private set
        internal var ctx: Map<String, String> = mapOf()
            private set
        internal var extras: Map<String, String> = mapOf()
            private set
        internal var args: Map<String, String> = mapOf()
            private set

        fun action(action: String) = apply { this.action = action }
        fun page(page: String) = apply { this.page = page }
        fun objectType(value: String) = apply { this.objectType = value }
        /**
         * Adds the pair by building a new map. On a duplicate key the newer value wins:
         * putExtras("n","1") then putExtras("n","2") leaves {n=2}.
         */
        fun putCtx(key: String, value: String) = apply { this.ctx = this.ctx + (key to value) }
        fun putExtras(key: String, value: String) = apply { this.extras = this.extras + (key to value) }
        fun putArgs(key: String, value: String) = apply { this.args = this.args + (key to value) }
        fun build() = InvitePlaySendBtnSendFailEvent(this)
    }
}
