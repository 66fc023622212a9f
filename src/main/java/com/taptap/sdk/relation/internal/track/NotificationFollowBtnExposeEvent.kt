/*
 * Describes an exposure event for the notification follow button, assembled by its nested Builder
 * and sent to RelationTracker by submit. Builder methods return the Builder itself for chaining.
 * build passes its current values to the private constructor, after which the event is a read-only
 * data class.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * ### 消息通知 - 关注按钮曝光
 */
data class NotificationFollowBtnExposeEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // Arguments are passed by position as action, page, objectType, ctx, args, extras, so
        // swapping the last two would change which map the tracker receives in each slot.
        RelationTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap()
        )
    }

    /**
     * Reachable only through Builder.build, since this constructor is private.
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
     * 构造器
     */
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

        fun action(action: String) = apply {
            this.action = action
        }

        fun page(page: String) = apply {
            this.page = page
        }

        fun objectType(value: String) = apply {
            this.objectType = value
        }

        fun putCtx(key: String, value: String) = apply {
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        fun putArgs(key: String, value: String) = apply {
            // Each put builds a fresh map from the old one plus the pair, so maps already held by
            // an event built earlier are not altered by later puts.
            this.args = this.args + (key to value)
        }

        fun build(): NotificationFollowBtnExposeEvent = NotificationFollowBtnExposeEvent(this)
    }
}
