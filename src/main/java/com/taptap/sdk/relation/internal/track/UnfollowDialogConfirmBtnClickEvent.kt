/*
 * Records a confirm click on the unfollow dialog and hands it to RelationTracker. Values gather in
 * Builder, build fixes them into the data class, and submit alone sends them.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

internal data class UnfollowDialogConfirmBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {
    /**
     * Takes the builder's values as they are now, so the event does not follow later builder
     * calls.
     */
    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args,
    )

    override fun submit() {
        // Note the order: args comes before extras. Each map goes as a new mutable copy, so the
        // tracker cannot change this event's maps.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }

    class Builder {
        /**
         * Fields never set stay empty strings or empty maps, and build accepts that.
         */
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

        fun action(action: String): Builder {
            this.action = action
            return this
        }

        fun page(page: String): Builder {
            this.page = page
            return this
        }

        fun putCtx(key: String, value: String): Builder {
            ctx = ctx + (key to value)
            return this
        }

        fun objectType(value: String): Builder {
            objectType = value
            return this
        }

        fun putExtras(key: String, value: String): Builder {
            // Each put makes a new map, and the last value wins for a duplicate key, e.g.
            // putExtras("k","x") then putExtras("k","y") keeps k=y.
            extras = extras + (key to value)
            return this
        }

        fun putArgs(key: String, value: String): Builder {
            args = args + (key to value)
            return this
        }

        fun build(): UnfollowDialogConfirmBtnClickEvent = UnfollowDialogConfirmBtnClickEvent(this)
    }
}
