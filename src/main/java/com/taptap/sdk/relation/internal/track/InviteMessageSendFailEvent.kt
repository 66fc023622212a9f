/*
 * Records a failed invite-message send as a tracking event and hands it to RelationTracker. A
 * Builder gathers action, page, objectType and three string maps. build then fixes them into this
 * data class, and submit forwards them. No field is required, so an unset field is sent empty.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * As a data class it compares by all six fields, so two events built with equal values are equal.
 */
data class InviteMessageSendFailEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {

    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )

    class Builder {
        // The setter is private, so this value only changes through action().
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

        fun action(action: String): Builder {
            this.action = action
            return this
        }

        fun page(page: String): Builder {
            this.page = page
            return this
        }

        fun putCtx(key: String, value: String): Builder {
            this.ctx = ctx + (key to value)
            return this
        }

        fun objectType(value: String): Builder {
            this.objectType = value
            return this
        }

        fun putExtras(key: String, value: String): Builder {
            this.extras = extras + (key to value)
            return this
        }

        fun putArgs(key: String, value: String): Builder {
            // A repeated key keeps only the latest value. Earlier maps are never modified.
            this.args = args + (key to value)
            return this
        }

        fun build(): InviteMessageSendFailEvent {
            return InviteMessageSendFailEvent(this)
        }
    }

    override fun submit() {
        // Copies every map with toMutableMap before the call, so the tracker can change the copies
        // without affecting this event.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }
}
