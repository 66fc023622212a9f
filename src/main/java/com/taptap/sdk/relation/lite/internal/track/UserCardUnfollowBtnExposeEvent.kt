/*
 * Holds an action, page, object type and three string maps (ctx, extras, args) as an immutable
 * event and forwards them to RelationLiteTracker.track on submit. A Builder is filled with chained
 * calls and then built; submit may then be called any number of times on the resulting record.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

/**
 * 用户名片-取关按钮事件 - 展现
 */
internal data class UserCardUnfollowBtnExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Takes a snapshot of the Builder's current fields; since Builder setters replace maps instead
     * of editing them, further Builder calls do not reach an event already built.
     */
    private constructor(builder: Builder) : this(
        action = builder.action,
        page = builder.page,
        ctx = builder.ctx,
        objectType = builder.objectType,
        extras = builder.extras,
        args = builder.args,
    )

    override fun submit() {
        // toMutableMap gives the tracker a new mutable copy of each map, so changes made on the
        // tracker side never reach this event's own maps.
        RelationLiteTracker.track(
            action = action,
            page = page,
            objectType = objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap(),
        )
    }

    class Builder {
        internal var action: String = ""
            private set
        internal var page: String = ""
            private set
        internal var objectType: String = ""
            private set
        /**
         * Internal getters let the private constructor read these fields; private set means only
         * the chained methods can change them from outside the Builder.
         */
        internal var ctx: Map<String, String> = emptyMap()
            private set
        internal var extras: Map<String, String> = emptyMap()
            private set
        internal var args: Map<String, String> = emptyMap()
            private set

        fun action(action: String) = apply { this.action = action }
        fun page(page: String) = apply { this.page = page }
        fun objectType(value: String) = apply { this.objectType = value }
        /**
         * + returns a new map, so adding a key twice keeps the later value:
         * putArgs("k","x").putArgs("k","y") leaves args as {k=y}.
         */
        fun putCtx(key: String, value: String) = apply { this.ctx = this.ctx + (key to value) }
        fun putExtras(key: String, value: String) = apply { this.extras = this.extras + (key to value) }
        fun putArgs(key: String, value: String) = apply { this.args = this.args + (key to value) }

        /**
         * Performs no validation; any field never set keeps its initial default value.
         */
        fun build(): UserCardUnfollowBtnExposeEvent = UserCardUnfollowBtnExposeEvent(this)
    }
}
