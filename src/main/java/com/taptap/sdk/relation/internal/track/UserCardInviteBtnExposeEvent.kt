/*
 * Holds one tracking event as an immutable data class that is filled through its nested Builder.
 * Callers chain the Builder setters and call build, which passes the builder to the private
 * constructor. They then call submit, which forwards all six fields to RelationTracker.track.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 用户卡片中邀请按钮的曝光事件
 */
data class UserCardInviteBtnExposeEvent(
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
        builder.args
    )

    override fun submit() {
        // Each map is sent as a new mutable copy made by toMutableMap, so edits the tracker makes
        // never reach this event's fields.
        RelationTracker.track(
            action = action,
            page = page,
            objectType = objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap()
        )
    }

    class Builder {
        /**
         * Every field starts empty and build checks nothing, so any value never set is sent as an
         * empty string or an empty map.
         */
        internal var action = ""
            private set
        internal var page = ""
            private set
        internal var objectType = ""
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
        fun putCtx(key: String, value: String) = apply {
            // Plus returns a new map, and a repeated key keeps its last value:
            // putCtx("a","1").putCtx("a","2") leaves {a=2}.
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        fun putArgs(key: String, value: String) = apply {
            this.args = this.args + (key to value)
        }

        fun build() = UserCardInviteBtnExposeEvent(this)
    }
}
