/*
 * Records one analytics event made of action, page and objectType strings plus ctx, extras and
 * args string maps, and hands it to RelationLiteTracker.track each time submit is called. Values
 * are gathered with the chained Builder, whose build passes itself to the private constructor.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

internal data class InvitePlaySendBtnSendSuccessEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {
    override fun submit() {
        // Maps go in as ctx, args, extras, so args come before extras, unlike the constructor
        // order. Each map is a fresh mutable copy, so the tracker cannot alter this event's maps.
        RelationLiteTracker.track(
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
        args = builder.args
    )

    /**
     * Unset fields stay as empty strings or empty maps, and build checks nothing.
     */
    internal class Builder {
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

        // Adding a pair produces a new map, and a repeated key keeps the last value:
        // putCtx("a","1") then putCtx("a","2") leaves {a=2}. putExtras and putArgs work the same
        // way.
        fun putCtx(key: String, value: String): Builder {
            this.ctx = this.ctx + (key to value)
            return this
        }

        fun putExtras(key: String, value: String): Builder {
            this.extras = this.extras + (key to value)
            return this
        }

        fun putArgs(key: String, value: String): Builder {
            this.args = this.args + (key to value)
            return this
        }

        fun build(): InvitePlaySendBtnSendSuccessEvent {
            return InvitePlaySendBtnSendSuccessEvent(this)
        }
    }
}
