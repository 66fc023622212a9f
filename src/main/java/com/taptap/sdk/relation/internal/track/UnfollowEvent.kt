/*
 * Records an unfollow tracking event as an immutable value and forwards it to
 * RelationTracker.track on submit. It is built either directly from its six fields or through
 * Builder, whose build hands its current values to the private constructor. Strings default to
 * empty and maps to emptyMap until a builder call sets them.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class UnfollowEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Passes copies made by toMutableMap, so the tracker can change its maps without touching this
     * event; the argument order puts args ahead of extras.
     */
    override fun submit() {
        RelationTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap()
        )
    }


    class Builder {
        internal var action: String = ""
            private set

        internal var page: String = ""
            private set

        internal var ctx: Map<String, String> = emptyMap()
            private set

        internal var objectType: String = ""
            private set

        internal var extras: Map<String, String> = emptyMap()
            private set

        internal var args: Map<String, String> = emptyMap()
            private set

        public fun action(action: String): Builder = this.apply { this.action = action }

        fun page(page: String): Builder = this.apply { this.page = page }

        /**
         * The map is replaced rather than mutated: a duplicate key overwrites the earlier value,
         * and an event built earlier still holds the old map, so later puts do not change it.
         */
        public fun putCtx(key: String, value: String): Builder =
            this.apply { ctx = ctx + (key to value) }

        fun objectType(value: String): Builder = this.apply { this.objectType = value }

        public fun putExtras(key: String, value: String): Builder =
            this.apply { extras = extras + (key to value) }

        public fun putArgs(key: String, value: String): Builder = this.apply { args = args + (key to value) }

        public fun build(): UnfollowEvent = UnfollowEvent(this)

    }

    private constructor(builder: Builder) : this(
        action = builder.action,
        page = builder.page,
        ctx = builder.ctx,
        objectType = builder.objectType,
        extras = builder.extras,
        args = builder.args
    )
}
