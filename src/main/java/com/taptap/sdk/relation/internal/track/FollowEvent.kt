/*
 * An immutable tracking event whose fields are filled in through a chained Builder, and which
 * submit forwards to RelationTracker.track. The Builder's setters replace strings. Its put methods
 * add one entry per call to maps that start empty, and a repeated key keeps the last value. build
 * hands the builder to a private constructor that copies its current fields.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 关注事件
 */
data class FollowEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Reads each builder field at build time, and the public primary constructor can still be
     * called directly.
     */
    private constructor(builder: Builder) : this(
        action = builder.action,
        page = builder.page,
        ctx = builder.ctx,
        objectType = builder.objectType,
        extras = builder.extras,
        args = builder.args,
    )

    /**
     * Passes mutable copies of the three maps, so changes RelationTracker makes to them leave this
     * event's maps unchanged.
     */
    override fun submit() {
        RelationTracker.track(
            action = action,
            page = page,
            objectType = objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap(),
        )
    }

    class Builder {
        /**
         * A string that is never set stays empty and reaches the event unchanged.
         */
        internal var action: String = ""
            private set

        internal var page: String = ""
            private set

        internal var objectType: String = ""
            private set
        internal var ctx: Map<String, String> = emptyMap()
            private set

        internal var extras: Map<String, String> = emptyMap()
            private set

        internal var args: Map<String, String> = emptyMap()
            private set

        fun action(action: String): Builder {
            this.action = action
            return this
        }

        fun page(page: String): Builder {
            this.page = page
            return this
        }

        fun objectType(value: String): Builder {
            this.objectType = value
            return this
        }

        fun putCtx(key: String, value: String): Builder {
            // plus returns a new map rather than changing the old one, so events already built
            // keep the map they were given.
            ctx = ctx.plus(key to value)
            return this
        }

        fun putArgs(key: String, value: String): Builder {
            args = args.plus(key to value)
            return this
        }

        fun putExtras(key: String, value: String): Builder {
            extras = extras.plus(key to value)
            return this
        }

        fun build(): FollowEvent {
            return FollowEvent(builder = this)
        }
    }

}
