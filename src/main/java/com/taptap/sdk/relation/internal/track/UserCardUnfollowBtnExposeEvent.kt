/*
 * Builds a tracking event field by field and sends it through RelationTracker.track. A Builder
 * collects the action, page, object type and three string maps. build() hands the Builder to the
 * private constructor, which copies its current values into the event. submit() passes each map to
 * the tracker as a fresh mutable copy made with toMutableMap, so the event's own maps are not the
 * objects the tracker receives.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class UserCardUnfollowBtnExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args,
    )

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

    /**
     * The internal constructor limits builder creation to this module; any field never set stays
     * an empty string or an empty map in the built event.
     */
    class Builder internal constructor() {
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


        fun action(action: String) = apply {
            this.action = action
        }

        fun page(page: String) = apply {
            this.page = page
        }

        fun objectType(value: String) = apply {
            objectType = value
        }

        /**
         * Each put replaces the map with a new one built by plus, so a repeated key keeps the last
         * value: putCtx("a","1") then putCtx("a","2") leaves a=2.
         */
        fun putCtx(key: String, value: String) = apply {
            ctx += key to value
        }




        fun putExtras(key: String, value: String) = apply {
            extras += key to value
        }

        fun putArgs(key: String, value: String) = apply {
            args += key to value
        }

        fun build(): UserCardUnfollowBtnExposeEvent {
            return UserCardUnfollowBtnExposeEvent(this)
        }
    }
}
