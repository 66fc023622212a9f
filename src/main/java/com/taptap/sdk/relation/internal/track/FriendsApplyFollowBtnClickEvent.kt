/*
 * Records one click on the apply-to-follow button as a tracking event and hands it to
 * RelationTracker. Callers chain Builder setters, call build to copy the builder's values into
 * this data class, then call submit. build checks nothing, so unset strings are sent as "" and
 * unset maps are sent with no entries.
 */
package com.taptap.sdk.relation.internal.track

import com.taptap.sdk.relation.internal.RelationTracker

/**
 * 申请关注用户按钮点击事件
 */
data class FriendsApplyFollowBtnClickEvent(
    override val action: String,
    override val page: String,
    override val ctx: Map<String, String>,
    override val objectType: String,
    override val extras: Map<String, String>,
    override val args: Map<String, String>
) : TrackEvent {

    /**
     * Takes the builder's current map references. Each put swaps in a new map, so puts made on the
     * builder after build do not reach this event.
     */
    private constructor(builder: Builder) : this(
        builder.action,
        builder.page,
        builder.ctx,
        builder.objectType,
        builder.extras,
        builder.args
    )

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
            // Putting a key that is already present replaces its earlier value, so the last putCtx
            // for a key wins.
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
            this.args = args + (key to value)
            return this
        }

        fun build(): FriendsApplyFollowBtnClickEvent {
            return FriendsApplyFollowBtnClickEvent(this)
        }
    }

    override fun submit() {
        // Passes args before extras, which differs from the constructor order. Each map goes over
        // as a fresh mutable copy, so the tracker cannot change this event's maps.
        RelationTracker.track(action, page, objectType, ctx.toMutableMap(), args.toMutableMap(), extras.toMutableMap())
    }
}
