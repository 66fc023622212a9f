/*
 * Records a confirm click on the unfollow dialog and hands it to RelationTracker. Callers chain
 * Builder setters, call build to fix the values into the data class, then call submit; nothing is
 * sent before submit.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

internal data class UnfollowDialogCancelBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {
    /**
     * Takes the builder's current values, so later builder calls leave an already built event
     * unchanged.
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
        // args is passed before extras here, and toMutableMap hands the tracker fresh copies, so
        // the event's own maps are never altered.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }

    class Builder {
        /**
         * Unset fields stay empty strings or maps, because build does no checks.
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
            // Map plus returns a new map, so a repeated key keeps its last value, e.g.
            // putCtx("a","1") then putCtx("a","2") leaves a=2.
            ctx = ctx + (key to value)
            return this
        }

        fun objectType(value: String): Builder {
            objectType = value
            return this
        }

        fun putExtras(key: String, value: String): Builder {
            extras = extras + (key to value)
            return this
        }

        fun putArgs(key: String, value: String): Builder {
            args = args + (key to value)
            return this
        }

        fun build(): UnfollowDialogCancelBtnClickEvent = UnfollowDialogCancelBtnClickEvent(this)
    }
}
