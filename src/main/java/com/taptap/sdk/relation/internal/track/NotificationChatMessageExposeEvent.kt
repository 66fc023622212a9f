/*
 * Represents one tracking event built step by step through Builder and then sent to
 * RelationTracker by submit. The order of use is setters, then build, then submit; build copies
 * the Builder's current values into a new immutable event.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class NotificationChatMessageExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // The tracker receives new mutable copies, so anything it does to them leaves this event
        // untouched; its argument order puts args ahead of extras.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }

    class Builder {
        /**
         * Unset fields default to "" or an empty map, and build accepts them without checks.
         */
        internal var action = ""
            private set
        internal var page = ""
            private set
        internal var objectType = ""
            private set
        internal var ctx = mapOf<String, String>()
            private set
        internal var extras = mapOf<String, String>()
            private set
        internal var args = mapOf<String, String>()
            private set

        fun action(action: String): Builder = apply {
            this.action = action
        }

        fun page(page: String): Builder = apply {
            this.page = page
        }

        fun objectType(value: String): Builder = apply {
            objectType = value
        }

        fun putCtx(key: String, value: String): Builder = apply {
            // With a duplicate key the last put wins, e.g. putCtx("k","x") then putCtx("k","y")
            // stores k=y; earlier built events keep the old map.
            ctx += (key to value)
        }

        fun putExtras(key: String, value: String): Builder = apply {
            extras += (key to value)
        }

        fun putArgs(key: String, value: String): Builder = apply {
            args += (key to value)
        }

        fun build(): NotificationChatMessageExposeEvent = NotificationChatMessageExposeEvent(this)
    }

    /**
     * Copies the six Builder values in primary-constructor order.
     */
    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )
}
