/*
 * Holds the fields of a tracking event and reports them through RelationTracker. The Builder
 * collects values through chained calls. build runs the private constructor, which copies those
 * values into the data class. submit then gives the tracker fresh mutable copies of ctx, args and
 * extras, so changes made to those copies do not alter this event.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

internal data class InvitePlaySendBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Reads the builder once, at build time. Later builder calls produce different maps rather
     * than changing the ones already captured here.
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
         * Unset strings stay empty and unset maps stay empty. Nothing checks for required values
         * before build.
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
         * Returns the builder for chaining and stores a new map each time. Repeating a key keeps
         * only the last value: putArgs("k","x") then putArgs("k","y") gives {k=y}.
         */
        fun putCtx(key: String, value: String) = apply { this.ctx = this.ctx + (key to value) }
        fun putExtras(key: String, value: String) = apply { this.extras = this.extras + (key to value) }
        fun putArgs(key: String, value: String) = apply { this.args = this.args + (key to value) }
        fun build() = InvitePlaySendBtnClickEvent(this)
    }
}
