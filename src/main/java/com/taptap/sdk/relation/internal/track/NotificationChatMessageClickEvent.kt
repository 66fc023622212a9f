/*
 * Carries one tracking event whose values are gathered by a chained Builder, frozen by build, and
 * passed to RelationTracker by submit. One Builder can be reused: each build copies whatever its
 * fields hold at that moment.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class NotificationChatMessageClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // The copies made by toMutableMap keep the tracker from changing this event's maps; the
        // order here is ctx, args, extras, not the constructor's order.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }

    class Builder {
        /**
         * Any value never set stays an empty string or empty map and is sent as is.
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
            // Each put swaps in a new map, so a later put with the same key overwrites and does
            // not alter events built earlier.
            ctx += (key to value)
        }

        fun putExtras(key: String, value: String): Builder = apply {
            extras += (key to value)
        }

        fun putArgs(key: String, value: String): Builder = apply {
            args += (key to value)
        }

        fun build(): NotificationChatMessageClickEvent = NotificationChatMessageClickEvent(this)
    }

    /**
     * Reads the Builder's current values, placing objectType between ctx and extras to match the
     * primary constructor.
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
