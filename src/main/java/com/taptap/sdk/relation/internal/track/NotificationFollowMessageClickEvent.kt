/*
 * Represents a click on a follow message in notifications as a tracking event. Callers chain
 * Builder setters, call build, then call submit, which hands the fields to RelationTracker.
 * Builder values are readable through internal getters within the module, while all setters are
 * private.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * ### 消息通知-关注的事件
 */
data class NotificationFollowMessageClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // Because of the toMutableMap copies, anything the tracker does to these maps does not
        // reach the event.
        RelationTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap()
        )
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
        // Defaults are empty strings, so a Builder used without action or page still builds and
        // submits.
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
            // For the same key twice, putCtx("k","x") then putCtx("k","y") yields {k=y}, because
            // plus overwrites.
            this.ctx = this.ctx + (key to value)
        }

        fun putExtras(key: String, value: String) = apply {
            this.extras = this.extras + (key to value)
        }

        fun putArgs(key: String, value: String) = apply {
            this.args = this.args + (key to value)
        }

        // build may be called again after more puts; each call yields a separate event holding the
        // Builder's values at that moment.
        fun build(): NotificationFollowMessageClickEvent = NotificationFollowMessageClickEvent(this)
    }
}
