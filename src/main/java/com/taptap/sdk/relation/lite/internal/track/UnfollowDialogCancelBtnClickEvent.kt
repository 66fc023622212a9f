/*
 * Holds one tracking event as an action, a page, an object type and three string maps (ctx,
 * extras, args), and hands them to RelationLiteTracker.track when submit is called. Instances come
 * from the public constructor or from Builder, whose setters can run in any order before build;
 * fields never set stay empty strings or empty maps.
 */
package com.taptap.sdk.relation.lite.internal.track

import com.taptap.sdk.relation.lite.internal.RelationLiteTracker

data class UnfollowDialogCancelBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {
    /**
     * Each map is passed as a new mutable copy from toMutableMap, so anything the tracker does to
     * its arguments leaves this event's maps unchanged.
     */
    override fun submit() {
        RelationLiteTracker.track(
            action = action,
            page = page,
            objectType = objectType,
            ctx = ctx.toMutableMap(),
            args = args.toMutableMap(),
            extras = extras.toMutableMap()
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

        fun action(action: String) = apply { this.action = action }

        fun page(page: String) = apply { this.page = page }

        fun objectType(value: String) = apply { objectType = value }

        // Each put builds a new map with the entry added instead of editing the old one, so an
        // event already built keeps its earlier map. A repeated key overwrites: putCtx("k","1")
        // then putCtx("k","2") leaves {k=2}.
        fun putCtx(key: String, value: String) = apply {
            ctx = ctx.toMutableMap()
                .apply {
                    put(key, value)
                }
        }

        fun putExtras(key: String, value: String) = apply {
            extras = extras.toMutableMap()
                .apply {
                    put(key, value)
                }
        }

        fun putArgs(key: String, value: String) = apply {
            args = args.toMutableMap()
                .apply {
                    put(key, value)
                }
        }

        // build can be called more than once, and each call reads the builder's current values.
        fun build(): UnfollowDialogCancelBtnClickEvent = UnfollowDialogCancelBtnClickEvent(this)
    }
}
