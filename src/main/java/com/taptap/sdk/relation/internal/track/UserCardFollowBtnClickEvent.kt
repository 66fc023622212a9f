/*
 * Carries one tracking event for a follow button on a user card as an immutable value, and reports
 * it through RelationTracker.track when submit runs. The values come from the primary constructor
 * or from Builder, whose build copies the current builder state through the private constructor.
 * Unset fields are empty strings or empty maps.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class UserCardFollowBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    /**
     * Sends mutable copies of ctx, args and extras, in that order after objectType, so any change
     * the tracker makes leaves this event's maps as they were.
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
         * Adding a pair yields a new map; with the same key twice, such as putCtx("k","x") then
         * putCtx("k","y"), only k=y remains, and an event already built keeps its old map.
         */
        public fun putCtx(key: String, value: String): Builder =
            this.apply { ctx = ctx + (key to value) }

        fun objectType(value: String): Builder = this.apply { this.objectType = value }

        public fun putExtras(key: String, value: String): Builder =
            this.apply { extras = extras + (key to value) }

        public fun putArgs(key: String, value: String): Builder = this.apply { args = args + (key to value) }

        public fun build(): UserCardFollowBtnClickEvent = UserCardFollowBtnClickEvent(this)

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
