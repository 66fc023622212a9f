/*
 * Holds a single tracking record: three strings (action, page, objectType) plus ctx, extras and
 * args maps, sent to RelationLiteTracker.track by submit. Builder gathers the values step by step
 * and build turns them into an immutable data instance.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UnfollowDialogConfirmBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {
    /**
     * The tracker gets fresh mutable copies of the maps rather than this event's own maps, so
     * changes made on its side do not reach the event.
     */
    override fun submit() {
        RelationLiteTracker.track(
            action = action,
            page = page,
            objectType = objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap()
        )
    }

    /**
     * This constructor is private, so Builder.build is its only caller; it reads whatever the
     * builder holds, including empty defaults for anything not set.
     */
    private constructor(builder: Builder) : this(
        action = builder.action,
        page = builder.page,
        ctx = builder.ctx,
        objectType = builder.objectType,
        extras = builder.extras,
        args = builder.args
    )

    class Builder {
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

        fun action(action: String) = apply { this.action = action }

        fun page(page: String) = apply { this.page = page }

        fun objectType(value: String) = apply { objectType = value }

        fun putCtx(key: String, value: String) = apply {
            ctx = ctx.toMutableMap()
                .apply {
                    put(key, value)
                }
        }

        fun putExtras(key: String, value: String) = apply {
            extras = extras.toMutableMap()
                .apply {
                    put(key, value)
                }
        }

        // A new map replaces args on every call, so maps already given to built events stay as
        // they were; putting the same key again keeps only the last value.
        fun putArgs(key: String, value: String) = apply {
            args = args.toMutableMap()
                .apply {
                    put(key, value)
                }
        }

        fun build(): UnfollowDialogConfirmBtnClickEvent = UnfollowDialogConfirmBtnClickEvent(this)
    }
}
