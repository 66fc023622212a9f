/*
 * Holds one tracking event as an immutable value that is filled in through its Builder and sent to
 * RelationTracker by submit. Chain the Builder setters, call build to snapshot them, then call
 * submit; nothing is validated along the way.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

data class InvitePlaySendBtnSendSuccessEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>,
) : TrackEvent {

    override fun submit() {
        // toMutableMap hands the tracker fresh copies, so its changes never reach this event; the
        // tracker takes args before extras, which differs from the constructor's order.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }

    class Builder {
        internal var action = ""
            private set
        internal var page = ""
            private set
        internal var objectType = ""
            private set
        internal var ctx = mapOf<String, String>()
            private set
        internal var extras = mapOf<String, String>()
            private set
        internal var args = mapOf<String, String>()
            private set

        fun action(action: String): Builder = apply {
            this.action = action
        }

        fun page(page: String): Builder = apply {
            this.page = page
        }

        fun objectType(value: String): Builder = apply {
            objectType = value
        }

        fun putCtx(key: String, value: String): Builder = apply {
            // Plus returns a new map, so events already built keep their old one; a repeated key
            // replaces the earlier value, e.g. putCtx("a","1") then putCtx("a","2") leaves a=2.
            ctx += (key to value)
        }

        fun putExtras(key: String, value: String): Builder = apply {
            extras += (key to value)
        }

        fun putArgs(key: String, value: String): Builder = apply {
            args += (key to value)
        }

        fun build(): InvitePlaySendBtnSendSuccessEvent = InvitePlaySendBtnSendSuccessEvent(this)
    }

    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )
}
