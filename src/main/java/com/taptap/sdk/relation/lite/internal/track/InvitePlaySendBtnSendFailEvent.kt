/*
 * Records a failed send from the invite dialog's send button as a tracking event. A Builder
 * collects the fields through chained calls, build copies them into this immutable data class
 * through the private constructor, and submit forwards them to RelationLiteTracker.track.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

/**
 * 邀请弹窗-立即邀请按钮发送失败事件
 */
data class InvitePlaySendBtnSendFailEvent(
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
        RelationLiteTracker.track(
            action,
            page,
            objectType,
            ctx.toMutableMap(),
            args.toMutableMap(),
            extras.toMutableMap(),
        )
    }

    /**
     * Any field left unset keeps its default, an empty string or an empty map, so build never
     * fails and the event is tracked with blanks.
     */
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

        fun putCtx(key: String, value: String) = apply {
            ctx = ctx.plus(Pair(key, value))
        }

        fun putExtras(key: String, value: String) = apply {
            extras = extras.plus(Pair(key, value))
        }

        /**
         * Each put swaps in a new map from plus rather than mutating the old one, so maps already
         * handed to a built event are not affected by later puts; a duplicate key keeps only the
         * last value.
         */
        fun putArgs(key: String, value: String) = apply {
            args = args.plus(Pair(key, value))
        }

        fun build(): InvitePlaySendBtnSendFailEvent {
            return InvitePlaySendBtnSendFailEvent(this)
        }
    }
}
