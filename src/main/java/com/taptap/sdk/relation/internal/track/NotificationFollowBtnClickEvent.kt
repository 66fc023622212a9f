/*
 * Builds a follow-button click tracking event through its Builder and sends its fields to
 * RelationTracker when submit is called. The Builder collects three strings and three maps. build
 * passes them to the private constructor, and the resulting read-only event can be submitted
 * repeatedly.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * ### 关注按钮点击事件
 */
data class NotificationFollowBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // Each map is copied with toMutableMap, so the tracker gets its own mutable map and the
        // event's maps stay unchanged. Note that args comes before extras here, unlike the
        // constructor order.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }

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
        // Setters are private, so values change only through the chained methods below; anything
        // unset stays empty.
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
            // plus returns a new map, so a repeated key keeps the last value: putCtx("a","1") then
            // putCtx("a","2") leaves {a=2}.
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        fun putArgs(key: String, value: String) = apply {
            this.args = this.args + (key to value)
        }

        // No field is checked, so an empty Builder yields empty strings and maps.
        fun build(): NotificationFollowBtnClickEvent = NotificationFollowBtnClickEvent(this)
    }
}
