/*
 * Records one exposure of the apply-to-follow button and sends it to RelationTracker. The flow is
 * Builder first, then build, then submit. Values are copied from the builder at build time.
 * Missing fields fall back to empty strings or empty maps, because nothing is validated.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 申请关注用户按钮曝光事件
 */
data class FriendsApplyFollowBtnExposeEvent(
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

    /**
     * Fields can be read inside the module so the private constructor can copy them. Only the
     * chained methods below can change them.
     */
    class Builder {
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
            // The map is rebuilt on every call. For example, putExtras("a","1") followed by
            // putExtras("a","2") leaves {a=2}.
            this.extras = extras + (key to value)
            return this
        }

        fun putArgs(key: String, value: String): Builder {
            this.args = args + (key to value)
            return this
        }

        fun build(): FriendsApplyFollowBtnExposeEvent {
            return FriendsApplyFollowBtnExposeEvent(this)
        }
    }

    override fun submit() {
        // The tracker gets copies of ctx, args and extras, in that order, and never the event's
        // own maps.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }
}
