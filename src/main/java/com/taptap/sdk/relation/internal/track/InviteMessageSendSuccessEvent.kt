/*
 * Collects string fields and three string-keyed maps for one tracking event, then sends them to
 * RelationTracker when submit is called. A caller chains Builder setters and calls build. The
 * private constructor copies the builder's current values into this immutable data class. submit
 * passes new mutable copies of the maps, so changes the tracker makes to them never reach the
 * event's own maps.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

internal data class InviteMessageSendSuccessEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Takes a snapshot of the builder. Each put replaces the builder's map with a new one, so
     * later builder calls leave an event that is already built unchanged.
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
         * If no setter is called, every string stays empty and every map stays empty, because
         * build does no checks.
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
         * Each put creates a new map with the pair added. A duplicate key overwrites the earlier
         * value: putCtx("a","1") then putCtx("a","2") leaves {a=2}.
         */
        fun putCtx(key: String, value: String) = apply { this.ctx = this.ctx + (key to value) }
        fun putExtras(key: String, value: String) = apply { this.extras = this.extras + (key to value) }
        fun putArgs(key: String, value: String) = apply { this.args = this.args + (key to value) }
        fun build() = InviteMessageSendSuccessEvent(this)
    }
}
