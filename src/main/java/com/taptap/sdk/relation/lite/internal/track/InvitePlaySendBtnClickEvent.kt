/*
 * Records a click on the invite dialog's send button as a tracking event. Callers fill a Builder
 * with chained setters, call build to freeze its values into this immutable data class, then call
 * submit, which hands the fields to RelationLiteTracker.track. Nothing is sent until submit runs.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

/**
 * 邀请弹窗-立即邀请按钮点击事件
 */
data class InvitePlaySendBtnClickEvent(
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

    /**
     * Each map is copied with toMutableMap before it is passed, so the tracker gets mutable maps
     * while this event's own maps stay unchanged; the tracker takes args before extras, unlike the
     * constructor order.
     */
    override fun submit() {
        RelationLiteTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap(),
        )
    }

    class Builder {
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

        fun action(action: String): Builder {
            this.action = action
            return this
        }

        fun page(page: String): Builder {
            this.page = page
            return this
        }

        fun objectType(value: String): Builder {
            this.objectType = value
            return this
        }

        /**
         * plus returns a new map, so a repeated key replaces its earlier value; for example,
         * putCtx("a", "1") then putCtx("a", "2") leaves ctx as {a=2}.
         */
        fun putCtx(key: String, value: String) = apply {
            ctx = ctx.plus(Pair(key, value))
        }

        fun putExtras(key: String, value: String) = apply {
            extras = extras.plus(Pair(key, value))
        }

        fun putArgs(key: String, value: String) = apply {
            args = args.plus(Pair(key, value))
        }

        fun build(): InvitePlaySendBtnClickEvent {
            return InvitePlaySendBtnClickEvent(this)
        }
    }
}
