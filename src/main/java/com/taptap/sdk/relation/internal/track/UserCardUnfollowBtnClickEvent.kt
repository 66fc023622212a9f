/*
 * Represents one tracking event as a data class that is built through its nested Builder and sent
 * with submit. Setters on the Builder collect the action, page, object type and three string maps.
 * build copies them into the event through the private constructor, and submit forwards them to
 * RelationTracker.track.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 用户卡片中取消关注按钮的点击事件
 */
data class UserCardUnfollowBtnClickEvent(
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
        // The maps go to the tracker as fresh mutable copies, so nothing the tracker does to them
        // changes this event.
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
         * Defaults are empty strings and empty maps, and build does not reject them, so unset
         * fields are submitted empty.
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
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        /**
         * A repeated key replaces the earlier value: putArgs("k","x").putArgs("k","y") leaves
         * {k=y}.
         */
        fun putArgs(key: String, value: String) = apply {
            this.args = this.args + (key to value)
        }

        /**
         * Can be called more than once; each call returns a separate event holding the builder's
         * values at that moment.
         */
        fun build() = UserCardUnfollowBtnClickEvent(this)
    }
}
